// Stand-in for the designer's CSS property editor: a micro customizer of one property with its component.
package ilog.views.builder.gui.csseditors;

import ilog.views.builder.editor.IlvCSSMicroCustomizer;

import java.awt.Component;

public interface IlvCSSPropertyEditor extends IlvCSSMicroCustomizer {
    Component getComponent();
    Object getPropertyValue(Object object);
    void setPropertyValue(Object object, Object value);
}
