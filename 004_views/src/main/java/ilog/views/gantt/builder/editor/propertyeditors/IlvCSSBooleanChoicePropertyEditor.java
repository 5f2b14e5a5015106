package ilog.views.gantt.builder.editor.propertyeditors;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;

import java.awt.Component;

import org.w3c.dom.Element;

/**
 * This class is a CSS property editor allowing two choices. When "true" is
 * selected, the CSS property will be "true". When "false" is selected, the CSS
 * property will be "false". This editor displays two radio buttons.
 * <PRE>
 * &lt;property-editor classname="ilog.views.gantt.builder.editor.propertyeditors.IlvCSSBooleanChoicePropertyEditor"
 *    label="${Builder.RealizationEditor.NameLabel}" name="pattern"
 *    trueName="${Builder.RealizationEditor.PatternNameChoice.white}"
 *    falseName="${Builder.RealizationEditor.PatternNameChoice.black}">
 * &lt;/property-editor&gt;
 * </PRE>
 */

public class IlvCSSBooleanChoicePropertyEditor
    extends IlvBooleanChoiceCustomizer
    implements IlvCSSPropertyEditor{

    public IlvCSSBooleanChoicePropertyEditor(String property, Element elt,
                                             IlvFormReaderContext context) {
        // The button labels are resolved through the context from the trueName and falseName
        // attributes of the element.
        super(property,
              context.getString(elt.getAttribute("trueName")),
              context.getString(elt.getAttribute("falseName")));
    }

    // implementation of IlvCSSPropertyEditor

    public Component getComponent() {
        return this;
    }

    public Object getPropertyValue(Object realtoEdit) {
        // The Boolean reflects whether the true button is selected.
        return getValue();
    }

    public void setPropertyValue(Object realtoEdit, Object value) {
        // The value must be a Boolean: null throws NullPointerException and other types throw
        // ClassCastException. The realtoEdit argument is ignored.
        setValue(((Boolean) value).booleanValue());
    }

}
