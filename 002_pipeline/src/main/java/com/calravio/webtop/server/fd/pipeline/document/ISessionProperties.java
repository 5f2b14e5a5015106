package com.calravio.webtop.server.fd.pipeline.document;

/**
 * What names a session form: the session, the mode it runs in and the language of its labels.
 */
public interface ISessionProperties
{
	String getSessionId();

	String getSessionMode();

	String getLanguage();
}
