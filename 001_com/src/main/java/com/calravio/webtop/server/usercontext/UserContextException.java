/*
 * Checked exception for user-context failures; its constructors pass the message and cause
 * straight to Exception.
 */
package com.calravio.webtop.server.usercontext;

public class UserContextException extends Exception
{

    public UserContextException()
    {
        super();
    }

    public UserContextException(String arg0)
    {
        super(arg0);
    }

    public UserContextException(String arg0, Throwable arg1)
    {
        super(arg0, arg1);
    }

    public UserContextException(Throwable arg0)
    {
        super(arg0);
    }

}
