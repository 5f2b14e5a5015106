package com.calravio.eboks.server;

import java.io.File;

/**
 * File name helpers.
 */
public final class FileUtil
{
	private FileUtil()
	{
	}

	/**
	 * Returns the directory path ending with a separator, so a file name can be appended to it.
	 */
	public static String checkPath(String path)
	{
		if (path.endsWith(File.separator) || path.endsWith("/"))
		{
			return path;
		}
		return path + File.separator;
	}
}
