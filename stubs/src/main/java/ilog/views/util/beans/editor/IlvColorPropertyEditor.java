// Stand-in for the chart library's property editor for a colour (the plain JavaBeans editor).
package ilog.views.util.beans.editor;

import java.beans.PropertyEditorSupport;

public class IlvColorPropertyEditor extends PropertyEditorSupport {
}
