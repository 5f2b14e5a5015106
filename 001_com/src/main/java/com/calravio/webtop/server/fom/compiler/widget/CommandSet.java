package com.calravio.webtop.server.fom.compiler.widget;

/**
 * A command area of a page, known by its label.
 */
public class CommandSet
{
    private final String m_label;

    public CommandSet(String label)
    {
        m_label = label;
    }

    public String getLabel()
    {
        return m_label;
    }
}
