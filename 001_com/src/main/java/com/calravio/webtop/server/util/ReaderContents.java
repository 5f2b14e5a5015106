package com.calravio.webtop.server.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
* A class to encapsulate caching the string contents of a reader.
* This is a speed improvement, as the file need only be read
* in once, at the cost of increased memory usage
*/
public class ReaderContents
{
	String m_fileName;
	boolean m_fileCached = false;
	String m_contents;

	/**
	* Consruct the wrapper.
	* @param fileName
	*/
	public ReaderContents(String fileName)
	{
		m_fileName = fileName;
	}
	
	/**
	* Return the string contents from a file.
	*/
	public String contents() throws IOException
	{
		if (!m_fileCached)
		{
			read();
		}
		return m_contents;
	}

	/**
	* Return the string contents from a file.
	*/
	public String contents(boolean reloadCachedContent) throws IOException
	{
		if (reloadCachedContent || !m_fileCached)
		{
			read();
		}
		return m_contents;
	}

	/**
	* Read the Reader's contents.
	*/
	private void read() throws IOException
	{
		StringBuffer fileContents = new StringBuffer();
		try
		{
			BufferedReader templateReader = 
								new BufferedReader(new FileReader(m_fileName));
			try
			{

			// Read the template into memory
			String readLine = templateReader.readLine();
			while (readLine != null)
			{
				// readLine drops line terminators, so each line gets a line break back
				fileContents.append(readLine).append('\n');
				readLine = templateReader.readLine();
			}
			}
			finally
			{
				templateReader.close();
			}
		}
		catch (FileNotFoundException e)
		{
			throw new IOException(e.toString());
		}

		m_contents = fileContents.toString();
		// The flag is set only after a complete read. A failed read leaves the flag as it was, so
		// a later call tries again.
		m_fileCached = true;
	}
}
