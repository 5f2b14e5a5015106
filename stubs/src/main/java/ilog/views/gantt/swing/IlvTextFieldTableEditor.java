// Stand-in for the chart library's text field cell editor (the Swing one).
package ilog.views.gantt.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class IlvTextFieldTableEditor extends DefaultCellEditor {
    public IlvTextFieldTableEditor() {
        super(new JTextField());
    }
}
