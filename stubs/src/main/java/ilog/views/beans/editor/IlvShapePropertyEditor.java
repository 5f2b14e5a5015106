// Stand-in for the graphics framework's bean editor of shapes.
package ilog.views.beans.editor;

import java.beans.PropertyEditorSupport;

public class IlvShapePropertyEditor extends PropertyEditorSupport {
}
