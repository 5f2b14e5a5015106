package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.util.Size;

public class WFSize
    {
    // m_size.getWidth = horizontal size (grid unit); m_size.getHeight = vertical size (row height)

    private Size m_size;

    /**
     * m_size stays null here; it is private so callers must give a size.
     */
    private WFSize()// Always force developer to provide a size
        {
        }

    public WFSize(int a_verticalSize)
        {
        // WFSize(3) is 3 rows tall and 1 unit wide.
        this.m_size = Size.create(1, a_verticalSize);
        }

    public WFSize(int a_horizontalSize, int a_verticalSize)
        {
        this.m_size = Size.create(a_horizontalSize, a_verticalSize);
        }

    public int getHeight() // Vertical - row height
        {
        return this.m_size.getHeight();
        }

    public int getWidth() // Horizontal - grid unit
        {
        return this.m_size.getWidth();
        }

    final Size getSize()
        {
        return this.m_size;
        }
    }
