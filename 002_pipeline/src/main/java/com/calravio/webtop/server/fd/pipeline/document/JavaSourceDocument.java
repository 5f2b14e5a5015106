package com.calravio.webtop.server.fd.pipeline.document;

import java.io.File;

/**
 * A generated Java source file and the fully qualified name of the class it holds.
 */
public class JavaSourceDocument
{
	private final String m_className;
	private final File m_sourceFile;

	public JavaSourceDocument(final String className, final File sourceFile)
	{
		m_className = className;
		m_sourceFile = sourceFile;
	}

	public String getClassName()
	{
		return m_className;
	}

	public File getSourceFile()
	{
		return m_sourceFile;
	}
}
