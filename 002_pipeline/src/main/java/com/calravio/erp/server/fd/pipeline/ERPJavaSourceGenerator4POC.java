package com.calravio.erp.server.fd.pipeline;

import com.calravio.erp.server.fd.pipeline.document.ERPSessionProperties;
import com.calravio.webtop.server.fom.Controls;
import com.calravio.webtop.server.fom.Form;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.DateModelItemType;
import com.calravio.webtop.server.fom.parser.model.EnumModelItemType;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.model.ModelItem;
import com.calravio.webtop.server.fom.parser.model.ModelItemType;
import com.calravio.webtop.server.fom.parser.model.StringModelItemType;
import com.calravio.webtop.server.fom.parser.model.UTCModelItemType;
import com.calravio.webtop.server.fom.parser.view.View;
import com.calravio.webtop.server.util.WebtopUtils;

import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Proof of concept: builds the form of a session from a WebTop view instead of its XFE. The view
 * of session S in mode M is the resource SM.xml (classpath, then file):
 * session/model/item (bind, type: string, date, enum, utc or time, numeric) and session/view with
 * the view parts.
 */
public final class ERPJavaSourceGenerator4POC
{
	private ERPJavaSourceGenerator4POC()
	{
	}

	/**
	 * @return the form, a canvas named by the mode holding the view's group; null when the session
	 *         has no view
	 */
	public static Form createForm(final ERPSessionProperties properties) throws FOMParseException
	{
		final String mode = properties.getSessionMode() == null ? "" : properties.getSessionMode();
		final String name = properties.getSessionId() + mode + ".xml";
		final Document document;
		try (InputStream in = WebtopUtils.getResourceAsStream(name)) {
			if (in == null) {
				return null;
			}
			document = new SAXBuilder().build(in);
		} catch (final IOException | JDOMException e) {
			throw new FOMParseException(FOMParseException.Cause.WRONG_ELEMENT, name + ": " + e.getMessage());
		}

		final Element session = document.getRootElement();
		final Model model = new Model();
		final Element modelElement = session.getChild("model");
		if (modelElement != null) {
			for (final Object item : modelElement.getChildren("item")) {
				final Element itemElement = (Element) item;
				model.addModelItem(new ModelItem(itemElement.getAttributeValue("bind"), getType(itemElement.getAttributeValue("type")),
					Boolean.parseBoolean(itemElement.getAttributeValue("numeric"))));
			}
		}
		final Element viewElement = session.getChild("view");
		if (viewElement == null) {
			throw new FOMParseException(FOMParseException.Cause.WRONG_ELEMENT, name + " has no view");
		}

		final Form form = new Form();
		final Controls controls = new Controls(mode, properties.getSessionId());
		controls.add(new View(viewElement, model).getGroup4fom(model));
		form.addControls(controls);
		return form;
	}

	private static ModelItemType getType(final String type)
	{
		if ("date".equals(type)) {
			return new DateModelItemType();
		} else if ("enum".equals(type)) {
			return new EnumModelItemType();
		} else if ("utc".equals(type) || "time".equals(type)) {
			return new UTCModelItemType("time".equals(type));
		}
		return new StringModelItemType();
	}
}
