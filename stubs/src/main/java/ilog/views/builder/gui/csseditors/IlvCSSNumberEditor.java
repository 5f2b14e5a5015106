// Stand-in for the designer's CSS editor of a number property.
package ilog.views.builder.gui.csseditors;

import ilog.views.appframe.form.IlvFormReaderContext;

import org.w3c.dom.Element;

public class IlvCSSNumberEditor extends CSSPropertyEditorSupport {
    public IlvCSSNumberEditor(String name, Class type, Element element, IlvFormReaderContext context) {
        super(name);
    }

    public double getValue() {
        return field.getText().isEmpty() ? 0 : Double.parseDouble(field.getText());
    }

    public void setValue(double value) {
        field.setText(String.valueOf(value));
    }
}
