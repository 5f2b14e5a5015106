package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.Control;

/**
 * A widget that may start hidden and belong to a group of controls.
 */
public abstract class BaseWidget extends Widget
{
    private boolean m_initialHidden;

    /**
     * The group id of the control this widget is derived from, or null.
     */
    public String getGroupId()
    {
        if (getDerivedFrom() instanceof Control)
            return ((Control) getDerivedFrom()).getGroupId();
        return null;
    }

    public void setInitialHidden(boolean initialHidden)
    {
        m_initialHidden = initialHidden;
    }

    public boolean isInitialHidden()
    {
        return m_initialHidden;
    }

    /**
     * A widget without children adds only itself.
     */
    public void addAllWidgetsTo(WidgetSet widgetSet)
    {
        widgetSet.add(this);
    }
}
