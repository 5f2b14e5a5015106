/*
 * Checks XFELabelInfoReader on XFE files. Its main must print the labels of a sample file, and
 * reading that file or its already parsed ROOT element must yield equal sets. A second test feeds
 * a hand-written XFE and checks how label text is cleaned. Both tests compare through HashSet, so
 * they rely on XFELabelInfo equality, which ignores the path.
 */
package com.calravio.erp.server.fd.pipeline.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XFELabelInfoReaderTest
{
	private static final File XFE = new File("src/test/resources/xfe/exord1100m000.xfe");

	@Test
	void mainPrintsLabelsAndBothPassesGiveTheSameSet() throws Exception
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final PrintStream stdout = System.out;
		// main prints to System.out, so its output is caught in a UTF-8 stream, and the real
		// stream is restored in finally even when main throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			XFELabelInfoReader.main(new String[] {XFE.getPath()});
		} finally {
			System.setOut(stdout);
		}
		final String printed = out.toString("UTF-8");
		assertTrue(printed.contains("Order L:5 H:1 C:form I:exord100.orno P::ROOT:FORMS:FORM:CHILDREN:FORM_FIELDS:FIELDS:FIELD_LABELS:DESCRIPTION"), printed);
		assertTrue(printed.contains("Save L:4 H:1 C:command I:save P::ROOT:FORMS:COMMON_FORM_COMMANDS:FIELDS:LABEL:DESCRIPTION"), printed);
		assertTrue(printed.contains("Print Order L:11 H:1 C:command I:print.order P::ROOT:FORMS:FORM:CHILDREN:FORM_COMMANDS:FIELDS:LABEL:DESCRIPTION"), printed);
		assertTrue(printed.trim().endsWith("#LabelInfos: 4/4"), printed);

		final XFELabelInfoReader reader = new XFELabelInfoReader();
		final Set<?> fromFile = new HashSet<Object>(reader.getXFELabelInfoSet(XFE));
		final Set<?> fromElement = new HashSet<Object>(reader.getXFELabelInfoSet(
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(XFE).getDocumentElement()));
		assertEquals(fromFile, fromElement);
	}

	@Test
	void labelTextKeepsItsInnerSpacesInBothPasses(@TempDir final Path dir) throws Exception
	{
		final File xfe = dir.resolve("labels.xfe").toFile();
		// The first label mixes a leading space, a comment, an entity and a trailing line break
		// before its DESCRIPTION; the second label has a line break inside its text.
		Files.writeString(xfe.toPath(), "<ROOT><FORMS><COMMON_FORM_COMMANDS><FIELDS NAME=\"quit\"><LABEL> Quit <!-- c -->&amp; Close\n"
			+ "<DESCRIPTION LENGTH=\"12\" ID=\"quit\"/></LABEL></FIELDS><FIELDS NAME=\"address\"><LABEL>Delivery\nAddress"
			+ "<DESCRIPTION LENGTH=\"8\" ID=\"address\"/></LABEL></FIELDS></COMMON_FORM_COMMANDS></FORMS></ROOT>");
		final XFELabelInfoReader reader = new XFELabelInfoReader();
		final Set<String> codes = new HashSet<String>();
		for (final Object info : reader.getXFELabelInfoSet(xfe)) {
			codes.add(((XFELabelInfo) info).getCode());
		}
		// Expected results: the comment dropped, &amp; resolved, the ends trimmed and the inner
		// line break kept.
		assertEquals(Set.of("Quit & Close", "Delivery\nAddress"), codes);
		for (final Object info : reader.getXFELabelInfoSet(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xfe).getDocumentElement())) {
			// Each code from the element pass must match one from the file pass, and none may be
			// left over afterwards.
			assertTrue(codes.remove(((XFELabelInfo) info).getCode()));
		}
		assertTrue(codes.isEmpty());
	}
}
