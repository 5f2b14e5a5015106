/*
 * Wraps a log4j logger for the usercontext classes. info and warning messages go out at debug
 * level and errors at error level, while the start and end calls do nothing. isOn and isOff report
 * whether debug logging is enabled.
 */
package com.calravio.webtop.server.usercontext;

import org.apache.log4j.Logger;

/**
 * Thin wrapper around a log4j logger used by the usercontext classes.
 */
public class UserContextLog
{
    private static Logger LOG = Logger.getLogger(UserContextLog.class);

    UserContextLog()
    {
    }

    UserContextLog(String logName)
    {
        // The field is static, so naming a logger here replaces it for every UserContextLog
        // instance.
        LOG = Logger.getLogger(logName);
    }

    void info(String info)
    {
        LOG.debug(info);
    }

    void end(String info)
    {

    }

    void end(String info, String str0)
    {

    }

    void error(String info)
    {
        LOG.error(info);
    }

    void errorException(Throwable th)
    {
        LOG.error("Exception occurred",th);
    }

    void infoException(Throwable th)
    {
        LOG.info("Informative exception",th);
    }

    boolean isOff()
    {
        return !LOG.isDebugEnabled();
    }

    boolean isOn()
    {
        return LOG.isDebugEnabled();
    }

    void start(String info)
    {

    }

    void start(String info, String str0)
    {

    }

    void warning(String info)
    {
        LOG.debug(info);
    }

    void warningException(Throwable th)
    {
        LOG.debug("Warning",th);
    }
}
