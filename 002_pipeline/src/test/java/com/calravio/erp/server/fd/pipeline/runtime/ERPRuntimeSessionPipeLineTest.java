/*
 * Runs the ERP runtime pipeline end to end against XFE files copied into a fresh temporary folder.
 * convert must write the form source and compile it into the class cache, giving a class whose
 * createForm builds the expected form. Further tests cover isUpToDate against the XFE's
 * modification time, and the errors for an unknown session or mode. setUp runs before each test,
 * so every test starts with empty cache and intermediate folders.
 */
package com.calravio.erp.server.fd.pipeline.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calravio.erp.server.connection.Connection;
import com.calravio.erp.server.connection.ConnectionData;
import com.calravio.erp.server.fd.pipeline.document.ERPSessionProperties;
import com.calravio.webtop.server.fd.pipeline.ExecutionException;
import com.calravio.webtop.server.fd.pipeline.SessionPipeLine;
import com.calravio.webtop.server.fom.Form;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.jdom.output.XMLOutputter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ERPRuntimeSessionPipeLineTest
{
	private static final String SESSION = "exord1100m000";

	@TempDir
	Path m_dir;

	private ERPRuntimeSessionPipeLine m_pipeLine;

	@BeforeEach
	void setUp() throws Exception
	{
		final Path xfeDir = Files.createDirectories(m_dir.resolve("xfe"));
		for (final String name : Arrays.asList("exord1100m000.xfe", "exord1100m000_B61_a_stnd.xfe")) {
			Files.copy(new File("src/test/resources/xfe", name).toPath(), xfeDir.resolve(name));
		}
		// Points Connection.XFE_DIR_PROPERTY at the copies; the timestamp test below changes one
		// of them.
		System.setProperty(Connection.XFE_DIR_PROPERTY, xfeDir.toString());
		m_pipeLine = new ERPRuntimeSessionPipeLine(new Connection(new ConnectionData("user", "backend")), m_dir.resolve("temp").toString(),
			m_dir.resolve("cache").toString(), m_dir.resolve("intermediate").toString());
	}

	@Test
	void convertGeneratesAndCompilesTheFormClass() throws Exception
	{
		// non-VRC, VRC (file of the form's VRC), grid top lines
		final ERPSessionProperties[] sessions = {new ERPSessionProperties(SESSION, "detail", "2", null, null, -1, -1),
			new ERPSessionProperties(SESSION, "detail", "2", "FVB61 a stnd", "SVB61 a stnd", -1, -1),
			new ERPSessionProperties(SESSION, "detail", "2", null, null, 3, -1)};
		// The VRC session expects a different title from the other two, so its form must come from
		// a different XFE. The escaped quotes match the literal that q() writes.
		final String[] titles = {"\"Orders\"", "\"Orders B61\"", "\"Orders\""};
		for (int i = 0; i < sessions.length; i++) {
			m_pipeLine.convert(sessions[i]);
			// All three sessions write the same file: the package is forms plus language 2, and
			// the class is the session plus its mode, so each iteration overwrites the file.
			final File source = new File(m_pipeLine.getIntermediateDir(), "forms2/exord1100m000detail.java");
			assertTrue(new String(Files.readAllBytes(source.toPath()), "UTF-8").contains("form.creaddWFCanvas(\"detail\", " + titles[i] + ")"));
			assertTrue(new File(SessionPipeLine.getFullyQualifiedClassFileName(m_pipeLine.getClassCacheDir(), sessions[i])).isFile());

			// A new loader over the cache folder is made in each iteration, so the class just
			// recompiled is loaded rather than one an earlier loader already holds.
			try (URLClassLoader loader = new URLClassLoader(new URL[] {new File(m_pipeLine.getClassCacheDir()).toURI().toURL()}, getClass().getClassLoader())) {
				final Form form = (Form) loader.loadClass("forms2.exord1100m000detail").getMethod("createForm").invoke(null);
				assertEquals(Arrays.asList("detail"), form.getControlsTypes());
				final StringWriter structure = new StringWriter();
				new XMLOutputter().output(form.getFormStructure(), structure);
				// Texts taken from the XFE, and a 10 by 1 size, must all appear in the form
				// structure.
				for (final String expected : new String[] {"Order Date", "exord100.orno", "Print Order", "save", "<Size width=\"10\" height=\"1\" />"}) {
					assertTrue(structure.toString().contains(expected), expected + " in " + structure);
				}
			}
		}
	}

	@Test
	void classIsUpToDateUntilTheBackendFormChanges() throws Exception
	{
		final ERPSessionProperties session = new ERPSessionProperties(SESSION, "detail", "2", null, null, -1, -1);
		assertFalse(m_pipeLine.isUpToDate(session));
		m_pipeLine.convert(session);
		assertTrue(m_pipeLine.isUpToDate(session));
		final File classFile = new File(SessionPipeLine.getFullyQualifiedClassFileName(m_pipeLine.getClassCacheDir(), session));
		// Moving the XFE's modification time one minute past the class file's must make the class
		// stale again.
		assertTrue(m_dir.resolve("xfe/exord1100m000.xfe").toFile().setLastModified(classFile.lastModified() + 60000));
		assertFalse(m_pipeLine.isUpToDate(session));
	}

	@Test
	void backendErrorsAndMissingModesStopTheConversion()
	{
		// An unknown session code must stop convert with a not-found message.
		final ExecutionException unknown = assertThrows(ExecutionException.class,
			() -> m_pipeLine.convert(new ERPSessionProperties("exord9999m000", "detail", "2", null, null, -1, 1200000000)));
		assertTrue(unknown.getMessage().contains("Session exord9999m000 not found"), unknown.getMessage());

		// The sample XFE yields only a detail canvas, as the first test checks, so asking for mode
		// overview must fail.
		final ExecutionException mode = assertThrows(ExecutionException.class,
			() -> m_pipeLine.convert(new ERPSessionProperties(SESSION, "overview", "2", null, null, -1, -1)));
		assertTrue(mode.getMessage().contains("Control type not present"), mode.getMessage());
	}
}
