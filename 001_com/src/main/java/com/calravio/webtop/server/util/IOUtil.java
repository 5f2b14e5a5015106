package com.calravio.webtop.server.util;

import java.io.File;
import java.io.FileFilter;

/**
 * File helpers.
 */
public class IOUtil
{
	/**
	 * Deletes the files and directories of dir that the filter accepts (all if it is null),
	 * directories recursively with the same filter, and then dir itself, which only succeeds
	 * once it is empty.
	 *
	 * @return true if anything was deleted
	 */
	public static boolean deleteDirectoryRecursively(File dir, FileFilter filter)
	{
		boolean deleted = false;
		File[] files = dir.listFiles(filter);
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory() ? deleteDirectoryRecursively(files[i], filter) : files[i].delete())
					deleted = true;
			}
		}
		return dir.delete() || deleted;
	}
}
