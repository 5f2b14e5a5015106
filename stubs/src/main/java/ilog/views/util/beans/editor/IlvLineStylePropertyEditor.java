// Stand-in for the chart library's bean editor of line styles (dash patterns).
package ilog.views.util.beans.editor;

import java.beans.PropertyEditorSupport;

public class IlvLineStylePropertyEditor extends PropertyEditorSupport {
}
