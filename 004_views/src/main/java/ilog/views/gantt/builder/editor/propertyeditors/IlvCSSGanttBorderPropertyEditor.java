package ilog.views.gantt.builder.editor.propertyeditors;

import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;

import java.awt.Component;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * This class is a CSS micro property editor which can edit a Border. It
 * reads the border from the real object being edited.
 * <PRE>
 * &lt;property-editor classname="ilog.views.gantt.builder.editor.propertyeditors.IlvCSSGanttBorderPropertyEditor"
 *    label="${Builder.RealizationEditor.BorderLabel}" name="border"&gt;
 * &lt;/property-editor&gt;
 * </PRE>
 */

public class IlvCSSGanttBorderPropertyEditor
    extends IlvGanttBorderCustomizer
    implements IlvCSSPropertyEditor{

    private Object realObject = null;

    public IlvCSSGanttBorderPropertyEditor(Element elt) {
        // No frame is passed. The property name is the interned "name" attribute.
        super(null, elt.getAttribute("name").intern());
    }

    // implementation of IlvCSSPropertyEditor

    public Object getPropertyValue(Object realToEdit) {
        return getSelectedBorder();
    }

    /**
     * @see #setRealObject
     */
    public void setPropertyValue(Object realToEdit, Object value) {
        // The value argument is ignored and the border is read from a component. realObject takes
        // precedence over realToEdit, and whichever is used must be a JComponent.
        if (realObject != null) {
            setObject(((JComponent) realObject).getBorder());
        } else {
            setObject(((JComponent) realToEdit).getBorder());
        }
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Call this method to change the real object to modify.
     * @param object real object
     */
    public void setRealObject(Object object) {
        // Passing null makes setPropertyValue read from realToEdit again.
        realObject = object;
    }
}
