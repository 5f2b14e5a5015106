/*
 * A CSS property editor for a date, built on the formatted date customizer, that reads its
 * property name and an optional width from a form XML element. It passes values straight through
 * the inherited getValue and setValue.
 */
package ilog.views.gantt.builder.editor.propertyeditors;

import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;

import java.awt.Component;

import org.w3c.dom.Element;

/**
 * This class is a simple CSS property editor displaying and edits a date.
 * <PRE>
 * &lt;property-editor classname="ilog.views.gantt.builder.editor.propertyeditors.IlvCSSDatePropertyEditor"
 *    label="${Gantt.Scale.MinDate}" name="min-date" width="160"&gt;
 * &lt;/property-editor&gt;
 * </PRE>
 */
public class IlvCSSDatePropertyEditor
    extends IlvFormattedDateCustomizer
    implements IlvCSSPropertyEditor{

    private static final int DEFAULT_WIDTH = 150;

    public IlvCSSDatePropertyEditor(Element elt) {
        // The name is interned, and no frame, preview or resources are passed. The width falls
        // back to 150.
        super(elt.getAttribute("name").intern(), null, null, null,
              readIntAttribute(elt, "width", DEFAULT_WIDTH));
    }

    // implementation of IlvPropertyEditor

    public Component getComponent() {
        return this;
    }

    public Object getPropertyValue(Object realToEdit) {
        return getValue();
    }

    public void setPropertyValue(Object realToEdit, Object value) {
        setValue(value);
    }

    //utilities

    private static int readIntAttribute(Element elt, String name, int def) {
        String val = elt.getAttribute(name);
        // A missing DOM attribute reads as an empty string, so a missing or empty width gives the
        // default. A non-numeric value such as "wide" prints a stack trace and also gives the
        // default.
        if (val == null || val.length() == 0) return def;
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }
}
