package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.util.Size;

public class WFSize
    {
    // m_size.getWidth = vertical size (row height); m_size.getHeight = horizontal size (grid unit)

    private Size m_size;

    /**
     * m_size stays null here; it is private so callers must give a size.
     */
    private WFSize()// Always force developer to provide a size
        {
        }

    public WFSize(int a_verticalSize)
        {
        // Size stores rows as width and grid units as height. WFSize(3) is 3 rows tall and 1 unit
        // wide.
        this.m_size = Size.create(a_verticalSize, 1);
        }

    public WFSize(int a_verticalSize, int a_horizontalSize)
        {
        this.m_size = Size.create(a_verticalSize, a_horizontalSize);
        }

    public int getHeight() // Vertical - row height
        {
        return this.m_size.getWidth();
        }

    public int getWidth() // Horizontal - grid unit
        {
        return this.m_size.getHeight();
        }

    final Size getSize()
        {
        return this.m_size;
        }
    }
