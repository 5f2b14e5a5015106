// Stand-in for the chart library's property editor for a vertical scroll mode (the plain JavaBeans editor).
package ilog.views.gantt.beans.editor;

import java.beans.PropertyEditorSupport;

public class VerticalScrollModeEditor extends PropertyEditorSupport {
}
