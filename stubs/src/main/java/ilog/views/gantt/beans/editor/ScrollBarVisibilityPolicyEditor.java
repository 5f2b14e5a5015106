// Stand-in for the chart library's property editor for a scroll bar policy (the plain JavaBeans editor).
package ilog.views.gantt.beans.editor;

import java.beans.PropertyEditorSupport;

public class ScrollBarVisibilityPolicyEditor extends PropertyEditorSupport {
}
