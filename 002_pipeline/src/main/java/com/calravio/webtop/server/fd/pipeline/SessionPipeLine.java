package com.calravio.webtop.server.fd.pipeline;

import com.calravio.webtop.server.fd.pipeline.document.ISessionProperties;
import com.calravio.webtop.server.fd.pipeline.document.JavaSourceDocument;
import com.calravio.webtop.util.StringUtil;

import java.io.File;
import java.io.StringWriter;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.log4j.Logger;

/**
 * The base of a pipeline that turns a session's form definition into a form class: it holds the
 * folders the steps work in and compiles the generated Java source into the class cache.
 */
public abstract class SessionPipeLine
{
	private static final Logger LOG = Logger.getLogger(SessionPipeLine.class);

	/**
	 * Generated form classes of one language share a package.
	 */
	private static final String PACKAGE_PREFIX = "forms";

	private final String m_backendJar;
	private final String m_tempDir;
	private final String m_classCacheDir;
	private final String m_intermediateDir;
	private final JavaClassGenerator m_javaClassGenerator = new JavaClassGenerator();

	/**
	 * @param backendJar the name of the back end jar in the class cache dir that the generated
	 *            source is compiled against
	 * @param tempDir the directory used to store temporary files
	 * @param cacheDir the directory the compiled classes go to
	 * @param intermediateDir the directory the generated java files go to
	 */
	protected SessionPipeLine(final String backendJar, final String tempDir, final String cacheDir, final String intermediateDir)
	{
		m_backendJar = backendJar;
		m_tempDir = tempDir;
		m_classCacheDir = cacheDir;
		m_intermediateDir = intermediateDir;
	}

	public String getIntermediateDir()
	{
		return m_intermediateDir;
	}

	public String getClassCacheDir()
	{
		return m_classCacheDir;
	}

	public JavaClassGenerator getJavaClassGenerator()
	{
		return m_javaClassGenerator;
	}

	/**
	 * The form class of a session: package forms&lt;language&gt;, class &lt;session&gt;&lt;mode&gt;,
	 * e.g. forms2.tdsls4100m000detail.
	 */
	public static String getFullyQualifiedClassName(final ISessionProperties properties)
	{
		final String mode = properties.getSessionMode() == null ? "" : properties.getSessionMode();
		return StringUtil.stringToIdentifier(PACKAGE_PREFIX + properties.getLanguage()) + '.'
			+ StringUtil.stringToIdentifier(properties.getSessionId() + mode);
	}

	/**
	 * @return the class file of the session's form class below the cache dir
	 */
	public static String getFullyQualifiedClassFileName(final String cacheDir, final ISessionProperties properties)
	{
		return new File(cacheDir, getFullyQualifiedClassName(properties).replace('.', File.separatorChar) + ".class").getPath();
	}

	/**
	 * Compiles generated sources into the class cache.
	 */
	public class JavaClassGenerator
	{
		/**
		 * Compiles the source against the running program's class path and the back end jar.
		 */
		public void compile(final JavaSourceDocument document)
		{
			final JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			if (compiler == null) {
				throw ExecutionException.createGeneratorException("No Java compiler in this runtime (a JDK is needed)", null, true);
			}
			new File(m_classCacheDir).mkdirs();
			final String classPath = System.getProperty("java.class.path") + File.pathSeparator + new File(m_classCacheDir, m_backendJar).getPath();
			final StringWriter output = new StringWriter();
			try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null)) {
				final boolean compiled = compiler.getTask(output, fileManager, null,
					Arrays.asList("-classpath", classPath, "-d", m_classCacheDir, "-encoding", "UTF-8", "-nowarn"), null,
					fileManager.getJavaFileObjects(document.getSourceFile())).call();
				if (!compiled) {
					throw ExecutionException.createGeneratorException("Failed to compile " + document.getSourceFile() + ": " + output, null, true);
				}
			} catch (final java.io.IOException ioe) {
				throw ExecutionException.createGeneratorException("Failed to compile " + document.getSourceFile(), ioe, true);
			}
			LOG.debug("Compiled " + document.getClassName() + " into " + m_classCacheDir + " (temp dir " + m_tempDir + ")");
		}
	}
}
