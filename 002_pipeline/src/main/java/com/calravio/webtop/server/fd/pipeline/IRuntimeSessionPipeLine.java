package com.calravio.webtop.server.fd.pipeline;

import com.calravio.webtop.server.fd.pipeline.document.ISessionProperties;

/**
 * A pipeline that turns a session's form definition into a compiled form class at run time.
 */
public interface IRuntimeSessionPipeLine
{
	/**
	 * Generates and compiles the form class of the session.
	 */
	void convert(ISessionProperties properties);

	/**
	 * @return true if the compiled form class of the session is not older than its form definition
	 */
	boolean isUpToDate(ISessionProperties properties);
}
