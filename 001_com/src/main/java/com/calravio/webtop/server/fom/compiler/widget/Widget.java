package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.util.Rectangle;

public abstract class Widget
{
    public static int LEFT_ALIGNED = 0;

    public static int CENTER_ALIGNED = 1;

    public static int RIGHT_ALIGNED = 2;

    private IContainer m_container;

    private ControlOrGroup m_derivedFrom = null;

    private int m_aligment = LEFT_ALIGNED;

    private Rectangle m_position;

    private boolean m_inGrid = false;

    /**
     * Derived From
     * 
     * @param cog
     */
    public void setDerivedFrom(ControlOrGroup cog)
    {
        m_derivedFrom = cog;
    }

    /**
     * @return the stateful element for this control
     */
    public ControlOrGroup getDerivedFrom()
    {
        // Null if the widget was not derived from a control or group.
        return m_derivedFrom;
    }

    /**
     * @param cog the ControlOrGroup object to check
     * @return true if this widget is derived from the given control or group
     */
    public boolean derivedFrom(ControlOrGroup cog)
    {
        // compare references
        return cog == getDerivedFrom();
    }

    /**
     * Sets the container object for this widget.
     * 
     * @param container the WidgetContainer object in which this widget is located
     */
    public void setContainer(IContainer container)
    {
        m_container = container;
    }

    /**
     * Returns the container of this widget.
     */
    public IContainer getContainer()
    {

        return m_container;
    }

    public void setPosition(Rectangle position)
    {

        m_position = position;

    }

    /**
     * Returns the stored position of this widget
     * 
     * @return the stored Rectangle object, which contains the coordinates of this widget in a managed page
     */
    public Rectangle getPosition()
    {

        return m_position;
    }

    /**
     * @param m_inGrid The m_inGrid to set.
     */
    public void setInGrid(boolean m_inGrid)
    {
        this.m_inGrid = m_inGrid;
    }

    /**
     * @return Returns the m_inGrid.
     */
    public boolean getInGrid()
    {
        return m_inGrid;
    }

    public boolean isRightAligned()
    {
        return (m_aligment == RIGHT_ALIGNED);
    }

    public void setRightAligned(boolean isRightAligned)
    {
        // Passing false resets to LEFT_ALIGNED, even if the widget was center aligned.
        if (isRightAligned)
            m_aligment = RIGHT_ALIGNED;
        else
            m_aligment = LEFT_ALIGNED;
    }

    /**
     * Returns whether the widget shall be laid left, right or center aligned with the widgets in a column.
     */
    public final int getAligment()
    {
        return m_aligment;
    }

    /**
     * Sets the new aligment. See {@link #LEFT_ALIGNED}, {@link #RIGHT_ALIGNED} and {@link #CENTER_ALIGNED}
     */
    public final void setAligment(int newAligment)
    {
        // Expected to be one of the three alignment constants; other values are stored unchecked.
        m_aligment = newAligment;
    }

    /**
     * Adds this widget and the widgets it contains to the given set.
     * 
     * @param widgetSet Set where collection will be stored
     */
    public abstract void addAllWidgetsTo(WidgetSet widgetSet);
}
