package com.calravio.webtop.server.fd.pipeline;

import com.calravio.webtop.server.util.WebTopException;

import org.apache.log4j.Logger;

/**
 * A step of the session pipeline failed.
 */
public class ExecutionException extends WebTopException
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(ExecutionException.class);

	private ExecutionException(final String message, final Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Generating or compiling the form class failed.
	 */
	public static ExecutionException createGeneratorException(final String message, final Throwable cause, final boolean log)
	{
		return create("Generator: " + message, cause, log);
	}

	/**
	 * Getting the form definition (XFE) from the back end failed.
	 */
	public static ExecutionException createXFEException(final String message, final Throwable cause, final boolean log)
	{
		return create("XFE: " + message, cause, log);
	}

	private static ExecutionException create(final String message, final Throwable cause, final boolean log)
	{
		final ExecutionException e = new ExecutionException(message, cause);
		if (log) {
			LOG.error(message, cause);
		}
		return e;
	}
}
