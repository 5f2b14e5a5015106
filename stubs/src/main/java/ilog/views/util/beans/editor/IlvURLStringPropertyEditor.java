// Stand-in for the chart library's bean editor of URLs given as text.
package ilog.views.util.beans.editor;

import java.beans.PropertyEditorSupport;

public class IlvURLStringPropertyEditor extends PropertyEditorSupport {
}
