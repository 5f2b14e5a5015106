/*
 * Widget exception that only forwards either a cause or a message to the matching ExceptionWrapper
 * constructor.
 */
package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.util.ExceptionWrapper;

public class WidgetException
	extends ExceptionWrapper
{

    public WidgetException(Throwable ex)
    {

        super (ex);
    }

    public WidgetException(String message)
    {

        super (message);
    }

}
