package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.util.Size;
import com.calravio.webtop.util.EnumeratedType;

/**
 * A time widget
 */
public class TimeWidget
	extends SimpleDataWidget
{
    /**
     * A typesafe enum indicating the clock format for this widget.
     */
    public static class ClockFormat extends EnumeratedType
    {

        public static final ClockFormat AMPM = new ClockFormat("AMPM");
        public static final ClockFormat HOUR = new ClockFormat("HOUR");

        public static final Info info = new Info(ClockFormat.class);

        private ClockFormat(String fmt)
        {
            super(fmt);
        }
    }

    // Private Data

    private ClockFormat m_clockFormat;
    /**
     * False until set explicitly.
     */
    private boolean m_hasLongTimeFormat;

    // Constructors

    /**
     * Constructor
     */
    public TimeWidget()
    {
    }

    /**
     * Constructor
     */
    public TimeWidget(String controlName, boolean readOnly, int length, Size size)
    {
        // The control name becomes the label, and length becomes the maximum length, where -1
        // means no limit.
        setLabel(controlName);
        setReadOnly(readOnly);
        setMaxLength(length);
        setSize(size);
    }

    // Methods

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.SimpleDataWidget#acceptEditCompiler(com.calravio.webtop.server.fom.compiler.widget.IDataWidgetVisitor)
     */
    public void acceptEditCompiler(IDataWidgetVisitor compiler)
    {
        // Double dispatch so the visitor handles time fields.
        compiler.visitTimeField(this);
    }

    /**
     * Set the clock format to use for this field
     */
    public void setClockFormat(ClockFormat format)
    {
        // Null until set; only AMPM and HOUR exist because the enum constructor is private.
        m_clockFormat = format;
    }

    /**
     * Get the clock format to use for this field
     */
    public ClockFormat getClockFormat()
    {
        return m_clockFormat;
    }

    public boolean hasLongTimeFormat()
    {
        return m_hasLongTimeFormat;
    }

    public void setLongTimeFormat(boolean longTimeFormat)
    {
        m_hasLongTimeFormat = longTimeFormat;
    }

}
