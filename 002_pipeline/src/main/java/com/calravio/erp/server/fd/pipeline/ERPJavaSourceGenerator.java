/*
 * Walks the XFE DOM once per call to createForm, building the live form through webtopform calls
 * and, statement by statement, the Java text that repeats those same calls. The text is parked in
 * s_formSources under the Form it belongs to. generateDocument takes the text out again and wraps
 * it in a class with a createForm method and a printing main. So generateDocument works only for a
 * Form that createForm returned and that has not been written yet. The small helpers read direct
 * child elements and integer attributes, pull label text and turn strings into Java literals.
 */
package com.calravio.erp.server.fd.pipeline;

import com.calravio.erp.server.fd.pipeline.document.ERPSessionProperties;
import com.calravio.erp.server.fd.pipeline.document.XFEDocument;
import com.calravio.webtop.server.fd.pipeline.ExecutionException;
import com.calravio.webtop.server.fd.pipeline.SessionPipeLine;
import com.calravio.webtop.server.fd.pipeline.document.JavaSourceDocument;
import com.calravio.webtop.server.fom.Form;
import com.calravio.webtop.server.webtopform.WFBackend;
import com.calravio.webtop.server.webtopform.WFCanvas;
import com.calravio.webtop.server.webtopform.WFCommandArea;
import com.calravio.webtop.server.webtopform.WFDataSource;
import com.calravio.webtop.server.webtopform.WFEdit;
import com.calravio.webtop.server.webtopform.WFForm;
import com.calravio.webtop.server.webtopform.WFGroup;
import com.calravio.webtop.server.webtopform.WFPosition;
import com.calravio.webtop.server.webtopform.WFSize;
import com.calravio.webtop.server.webtopform.WFString;
import com.calravio.webtop.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Turns the XFE of an ERP session into a form (through the webtopform API) and into the Java
 * source of a class that builds that same form.
 * <p>
 * XFE read: ROOT/FORMS/FORM (TYPE: the mode, TITLE) with CHILDREN/FORM_FIELDS/FIELDS (NAME, TYPE:
 * the edit type, ROW, COLUMN, LENGTH; its FIELD_LABELS text and DESCRIPTION LENGTH, HEIGHT) and
 * CHILDREN/FORM_COMMANDS/FIELDS (NAME; its LABEL), and ROOT/FORMS/COMMON_FORM_COMMANDS/FIELDS.
 * Each FORM becomes a canvas: a group box with a label and an edit per field, the form commands
 * in its session command area and the common form commands in its standard command area.
 */
public final class ERPJavaSourceGenerator
{
	private static final Logger LOG = Logger.getLogger(ERPJavaSourceGenerator.class);

	/**
	 * The body of the generated createForm method of each form createForm built, until
	 * generateDocument writes it.
	 */
	private static final Map<Form, String> s_formSources = Collections.synchronizedMap(new WeakHashMap<Form, String>());

	private ERPJavaSourceGenerator()
	{
	}

	/**
	 * Builds the form of the session from its XFE.
	 */
	public static Form createForm(final XFEDocument xfe, final ERPSessionProperties properties)
	{
		// Collects the body of the generated createForm method. Every live webtopform call below
		// is followed by line() with the same call as text, and the two must stay in step or the
		// compiled class builds a different form.
		final StringBuilder source = new StringBuilder();
		final WFForm form = WFForm.getInstance(WFForm.Positioning.ABSOLUTE, new WFBackend(properties.getSessionId(), true));
		// The session id goes in as a quoted literal, so the generated createForm needs no
		// arguments.
		line(source, "final WFForm form = WFForm.getInstance(WFForm.Positioning.ABSOLUTE, new WFBackend(" + q(properties.getSessionId()) + ", true));");
		// The generated body declares one variable each for canvas, group and command area and
		// reassigns them for every form, group and area, so the text needs no numbered names.
		line(source, "WFCanvas canvas;");
		line(source, "WFGroup group;");
		line(source, "WFCommandArea area;");

		// A missing FORMS or COMMON_FORM_COMMANDS gives null here; child and children accept a
		// null parent and find nothing, so the form then simply gets no canvases or no standard
		// commands.
		final Element forms = child(xfe.getRootElement(), "FORMS");
		final Element commonCommands = child(forms, "COMMON_FORM_COMMANDS");
		for (final Element formElement : children(forms, "FORM")) {
			final String mode = formElement.getAttribute("TYPE");
			final String title = formElement.getAttribute("TITLE");
			final WFCanvas canvas = form.creaddWFCanvas(mode, title);
			line(source, "canvas = form.creaddWFCanvas(" + q(mode) + ", " + q(title) + ");");

			final Element formChildren = child(formElement, "CHILDREN");
			final List<Element> fields = children(child(formChildren, "FORM_FIELDS"), "FIELDS");
			// A form without FIELDS gets no group box at all, rather than an empty one sized 0 by
			// 0.
			if (!fields.isEmpty()) {
				addFields(canvas, fields, source);
			}
			// The common commands are added inside the loop, so with two FORM elements they appear
			// twice, once in each canvas's standard area.
			addCommands(canvas, child(formChildren, "FORM_COMMANDS"), WFCommandArea.AreaType.SESSION, "SESSION", source);
			addCommands(canvas, commonCommands, WFCommandArea.AreaType.STANDARD, "STANDARD", source);
		}
		// The generated method ends by returning form.getForm(), the same call that gives this
		// method's result.
		line(source, "return form.getForm();");

		final Form result = form.getForm();
		// The weak keys let the entry vanish once nothing else refers to the form, so a form that
		// is never written does not keep its source text in memory.
		s_formSources.put(result, source.toString());
		return result;
	}

	/**
	 * Writes the Java source of the session's form class into the directory, below the folders of
	 * its package.
	 */
	public static JavaSourceDocument generateDocument(final Form form, final ERPSessionProperties properties, final String directory)
	{
		// remove rather than get, so each built form can be written once; a second call, or a form
		// not made by createForm, finds null and fails.
		final String body = s_formSources.remove(form);
		if (body == null) {
			throw ExecutionException.createGeneratorException("The form of " + properties.getSessionId() + " was not built from an XFE", null, false);
		}
		// The same name the pipeline uses for the class file, e.g. forms2.tdsls4100m000detail; the
		// text before the last dot becomes the package and the rest becomes the class name.
		final String className = SessionPipeLine.getFullyQualifiedClassName(properties);
		final int dot = className.lastIndexOf('.');
		// forms2.tdsls4100m000detail becomes directory/forms2/tdsls4100m000detail.java, the place
		// a Java compiler expects the source of that class.
		final File sourceFile = new File(directory, className.replace('.', File.separatorChar) + ".java");
		// Creates the package folders; if they still cannot be made, opening the stream below
		// fails with an IOException.
		sourceFile.getParentFile().mkdirs();
		// Written as UTF-8 to match the -encoding UTF-8 that the pipeline's compile step passes to
		// the compiler.
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(sourceFile.toPath()), StandardCharsets.UTF_8)) {
			// The leading comment records the session, mode, language and last modified date the
			// source was made from.
			writer.write("// Generated from the XFE of session " + properties.getSessionId() + ", mode " + properties.getSessionMode() + ", language "
				+ properties.getLanguage() + "; form date " + properties.getSessionLastModified() + "\n");
			writer.write("package " + className.substring(0, dot) + ";\n\n");
			writer.write("import com.calravio.webtop.server.fom.Form;\nimport com.calravio.webtop.server.webtopform.*;\n\n");
			writer.write("public class " + className.substring(dot + 1) + "\n{\n");
			writer.write("\tpublic static Form createForm()\n\t{\n" + body + "\t}\n\n");
			// main builds the form and prints its structure as pretty XML to standard output, so a
			// generated class can be run on its own to inspect its form.
			writer.write("\tpublic static void main(final String[] args) throws Exception\n\t{\n");
			writer.write("\t\tnew org.jdom.output.XMLOutputter(org.jdom.output.Format.getPrettyFormat()).output(createForm().getFormStructure(), System.out);\n");
			writer.write("\t}\n}\n");
		} catch (final IOException ioe) {
			// log is false: the exception is only built here, not logged.
			throw ExecutionException.createGeneratorException("Failed to write " + sourceFile, ioe, false);
		}
		LOG.debug("Generated " + sourceFile);
		return new JavaSourceDocument(className, sourceFile);
	}

	/**
	 * One group box holding the fields: each label in column 1 of its field's row, the edit at the
	 * field's row and column.
	 */
	private static void addFields(final WFCanvas canvas, final List<Element> fields, final StringBuilder source)
	{
		// The first pass sizes the group box: height is the largest ROW, and width is the furthest
		// column any edit reaches, COLUMN + LENGTH - 1. For fields at row 1, column 12, length 10
		// and row 3, column 12, length 5, width = max(21, 16) = 21 and height = 3. Labels are not
		// counted.
		int height = 0;
		int width = 0;
		for (final Element field : fields) {
			height = Math.max(height, number(field, "ROW"));
			width = Math.max(width, number(field, "COLUMN") + number(field, "LENGTH") - 1);
		}
		// The box is always placed at position 1, 1 of the canvas.
		final WFGroup group = canvas.creaddWFGroupBox(new WFPosition(1, 1), new WFSize(width, height));
		line(source, "group = canvas.creaddWFGroupBox(new WFPosition(1, 1), new WFSize(" + width + ", " + height + "));");

		for (final Element field : fields) {
			final String name = field.getAttribute("NAME");
			final int row = number(field, "ROW");
			final int column = number(field, "COLUMN");
			final int length = number(field, "LENGTH");
			// A field without FIELD_LABELS gives null here and null again for DESCRIPTION, so it
			// gets an edit but no label.
			final Element labels = child(field, "FIELD_LABELS");
			final Element description = child(labels, "DESCRIPTION");
			if (description != null) {
				final String text = labelText(labels);
				final int labelHeight = number(description, "HEIGHT");
				final int labelLength = number(description, "LENGTH");
				// The label takes its size from the DESCRIPTION's LENGTH and HEIGHT and sits in
				// column 1 of the field's row, so label and edit share a row.
				group.creaddWFLabel(text, new WFSize(labelLength, labelHeight), new WFPosition(row, 1));
				line(source, "group.creaddWFLabel(" + q(text) + ", new WFSize(" + labelLength + ", " + labelHeight + "), new WFPosition(" + row + ", 1));");
			}
			final String type = field.getAttribute("TYPE");
			final WFEdit.Type editType;
			try {
				// An empty TYPE means a plain edit box. Any other value is looked up through the
				// enum info, and an unknown one becomes a generator exception naming the field.
				editType = type.length() == 0 ? WFEdit.Type.EDITBOX : (WFEdit.Type) WFEdit.Type.info.value(type);
			} catch (final IllegalArgumentException iae) {
				throw ExecutionException.createGeneratorException("Field " + name + " has an unknown type " + type, iae, false);
			}
			// The edit is one row high and LENGTH wide, accepts at most LENGTH characters and
			// binds to a string data source named after the field with that same length. A field
			// with LENGTH 10 therefore gets a size of 10 by 1.
			group.creaddWFEdit(editType, new WFPosition(row, column), new WFSize(length, 1), length, new WFDataSource(name, new WFString(length)));
			line(source, "group.creaddWFEdit(WFEdit.Type." + editType.toString().toUpperCase() + ", new WFPosition(" + row + ", " + column + "), new WFSize(" + length
				+ ", 1), " + length + ", new WFDataSource(" + q(name) + ", new WFString(" + length + ")));");
		}
	}

	/**
	 * A command per FIELDS element of the commands element, captioned with its label, in the command
	 * area of the type.
	 */
	private static void addCommands(final WFCanvas canvas, final Element commands, final WFCommandArea.AreaType areaType, final String areaName,
		final StringBuilder source)
	{
		// A null commands element gives an empty list, and an empty list returns before any area
		// is made, so a canvas never holds an empty command area.
		final List<Element> fields = children(commands, "FIELDS");
		if (fields.isEmpty()) {
			return;
		}
		final WFCommandArea area = canvas.creaddWFCommandArea(areaType);
		line(source, "area = canvas.creaddWFCommandArea(WFCommandArea.AreaType." + areaName + ");");
		for (final Element field : fields) {
			final String name = field.getAttribute("NAME");
			final String text = labelText(child(field, "LABEL"));
			// The caption is the label's text and the command's name is the NAME of its FIELDS
			// element.
			area.creaddWFCommand(new String[] {text}, name, false);
			line(source, "area.creaddWFCommand(new String[] {" + q(text) + "}, " + q(name) + ", false);");
		}
	}

	/**
	 * The text of a label before its DESCRIPTION, trimmed; "" for no label.
	 */
	private static String labelText(final Element label)
	{
		final StringBuilder text = new StringBuilder();
		// The loop stops at the first element child, normally the DESCRIPTION, so only what comes
		// before it counts. The values of those nodes are joined as they are and only the ends are
		// trimmed, so inner line breaks stay: " Order Date\n" gives "Order Date".
		for (Node node = label == null ? null : label.getFirstChild(); node != null && node.getNodeType() != Node.ELEMENT_NODE; node = node.getNextSibling()) {
			text.append(node.getNodeValue());
		}
		return text.toString().trim();
	}

	/**
	 * Reads an integer attribute after trimming, so " 3 " gives 3. A missing or non-numeric value
	 * becomes a generator exception naming the element's tag, its NAME and the attribute.
	 */
	private static int number(final Element element, final String attribute)
	{
		final String value = element.getAttribute(attribute);
		try {
			return Integer.parseInt(value.trim());
		} catch (final NumberFormatException nfe) {
			throw ExecutionException.createGeneratorException(element.getTagName() + " " + element.getAttribute("NAME") + ": " + attribute + " is not a number: "
				+ value, nfe, false);
		}
	}

	/**
	 * The first direct child element with that name, or null when there is none or the parent is
	 * null.
	 */
	private static Element child(final Element parent, final String name)
	{
		final List<Element> children = children(parent, name);
		return children.isEmpty() ? null : children.get(0);
	}

	/**
	 * Only direct child elements, in document order; deeper matches are not found. A null parent
	 * gives an empty list, which lets callers chain lookups on optional elements.
	 */
	private static List<Element> children(final Element parent, final String name)
	{
		final List<Element> children = new ArrayList<Element>();
		for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
				children.add((Element) node);
			}
		}
		return children;
	}

	/**
	 * Two tabs indent each statement to the body level of the generated createForm, matching the
	 * braces generateDocument writes around it.
	 */
	private static void line(final StringBuilder source, final String statement)
	{
		source.append("\t\t").append(statement).append('\n');
	}

	/**
	 * A Java string literal of the text.
	 */
	private static String q(final String text)
	{
		// Backslashes are doubled first; if that ran later, it would also double the backslashes
		// the other replacements insert. Example: a"b\ becomes "a\"b\\". Line breaks become \n and
		// \r escapes because a Java string literal cannot span lines. The result then goes through
		// StringUtil.jsUniCode.
		return '"' + StringUtil.jsUniCode(text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")) + '"';
	}
}
