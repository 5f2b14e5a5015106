package com.calravio.webtop.server.fd.pipeline;

/**
 * A pipeline that turns a session's form definition into a compiled form class at run time.
 */
public interface IRuntimeSessionPipeLine
{
}
