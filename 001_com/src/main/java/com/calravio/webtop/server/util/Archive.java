/*
 * Packs files into a zip archive and unpacks or lists one, all against the single archive file
 * given at construction. pack stores each file as a top-level entry named only by its file name;
 * unpack writes every entry below a destination directory after checking, through isInside, that
 * its resolved path stays there; list reads entry names only.
 */
package com.calravio.webtop.server.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Archive of files, allows for packing and unpacking */
public class Archive
{
	/**
	 * Size in bytes of the copy buffer and of the buffered streams used by pack and unpack.
	 */
	private int BUFFER = 1024;
	private File m_archive;

	public Archive(File archive)
	{
		m_archive = archive;
	}

	/** Archives a set of files */
	public void pack(File[] files) throws IOException
	{
		BufferedInputStream origin = null;
		FileOutputStream dest = new FileOutputStream(m_archive);

		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
				dest));

		try
		{
		byte data[] = new byte[BUFFER];

		for (int i = 0; i < files.length; i++)
		{
			FileInputStream fi = new FileInputStream(files[i]);
			origin = new BufferedInputStream(fi, BUFFER);

			// Only the last path element is kept, so two input files with the same name in
			// different directories give a duplicate entry, which ZipOutputStream rejects with a
			// ZipException.
			ZipEntry entry = new ZipEntry(files[i].getName());
			out.putNextEntry(entry);
			int count;

			while ((count = origin.read(data, 0, BUFFER)) != -1)
			{
				out.write(data, 0, count);
			}

			origin.close();
			fi.close();
		}
		} finally
		{
			if (origin != null)
			{
				origin.close();
			}
			out.close();
		}
	}

	public void unpack(File destination) throws IOException
	{
		BufferedOutputStream dest = null;

		ZipFile zf = new ZipFile(m_archive);
		try
		{
		for (Enumeration e = zf.entries(); e.hasMoreElements();)
		{
			ZipEntry entry = (ZipEntry) e.nextElement();

			InputStream is = zf.getInputStream(entry);
			try
			{

			int count;
			byte data[] = new byte[BUFFER];

			// write the files to the disk
			File destinationFile = new File(destination, entry.getName());
			// Entry names such as ../x resolve outside destination; these abort the whole unpack
			// with an IOException, and entries already written stay on disk.
			if (!isInside(destination, destinationFile))
			{
				throw new IOException("Archive entry is outside of the destination directory: "
						+ entry.getName());
			}
			FileOutputStream fos = new FileOutputStream(destinationFile);
			dest = new BufferedOutputStream(fos, BUFFER);

			while ((count = is.read(data, 0, BUFFER)) != -1)
			{
				dest.write(data, 0, count);
			}

			dest.flush();
			dest.close();
			fos.close();
			} finally
			{
				is.close();
				if (dest != null)
				{
					dest.close();
				}
			}
		}
		} finally
		{
			zf.close();
		}
	}

	private static boolean isInside(File directory, File file) throws IOException
	{
		String base = directory.getCanonicalPath();
		// The trailing separator makes the prefix test match whole directory names: with base
		// /data/out, the file /data/outside/f does not start with /data/out/ and is rejected.
		if (!base.endsWith(File.separator))
		{
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	public String[] list() throws ZipException, IOException
	{
		try
		{
			ZipFile zf = new ZipFile(m_archive);
			try
			{
			List names = new ArrayList();
			for (Enumeration e = zf.entries(); e.hasMoreElements();)
			{
				ZipEntry entry = (ZipEntry) e.nextElement();
				names.add(entry.getName());
			}
			return (String[]) names.toArray(new String[names.size()]);
			} finally
			{
				zf.close();
			}
		} catch (ZipException ze)
		{
			return new String[]
			{};
		}
	}
}
