package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.util.Position;

public class WFPosition
    {
    private int m_row;
    private int m_column;

    private WFPosition()// Always force developer to provide row & column
        {
        // -1 marks an unset coordinate. This constructor is private, so callers must give both
        // values.
        this.m_row = -1;
        this.m_column = -1;
        }

    /**
     * Constructor for position with grid coordinates
     *
     * x = horizontal grid unit; y = vertical grid unit
     * @param a_row
     * @param a_column
     */
    public WFPosition(int a_row, int a_column)
        {
        this.m_row = a_row;
        this.m_column = a_column;
        }

    /**
     * x is the column and y the row. For example, new WFPosition(2, 5) gives getRC() "2,5" and a
     * Position with x 5 and y 2.
     */
    private int getX()
        {
        return this.m_column;
        }

    private int getY()
        {
        return this.m_row;
        }

    public int getRow()
        {
        return this.m_row;
        }

    public int getColumn()
        {
        return this.m_column;
        }

    final String getRC()
    //########################################################################
        {
        return String.valueOf(m_row) + "," + String.valueOf(m_column);
        }

    final Position getPosition()
    //########################################################################
        {
        return Position.createXY(this.getX(), this.getY());
        }
    }
