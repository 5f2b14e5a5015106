// Stand-in for the chart library's Gantt page editor: a panel of fields for the settings of a
// Gantt printable document (read through its bean getters), handed back to the setup dialog.
package ilog.views.gantt.print;

import ilog.views.util.print.IlvPrintableDocument;

import java.awt.GridLayout;
import java.beans.Expression;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IlvGanttPageEditor extends JPanel {
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance();
    private final JTextField start = new JTextField(), end = new JTextField();
    private final JCheckBox repeatTable = new JCheckBox();
    private final JTextField divider = new JTextField(), pagesPerBand = new JTextField(),
        columns = new JTextField(), pageOrder = new JTextField();

    /** The messages are the page package's bundle; this panel shows no labels of its own. */
    public IlvGanttPageEditor(IlvPrintableDocument document, Object messages) {
        super(new GridLayout(0, 1));
        for (java.awt.Component c : new java.awt.Component[] {
                start, end, repeatTable, divider, pagesPerBand, columns, pageOrder })
            add(c);
        setDocument(document);
    }

    public void setDocument(IlvPrintableDocument document) {
        start.setText(dateFormat.format((Date) get(document, "getStart")));
        end.setText(dateFormat.format((Date) get(document, "getEnd")));
        repeatTable.setSelected((Boolean) get(document, "getRepeatTable"));
        divider.setText("" + Math.round((Double) get(document, "getDividerPosition") * 100));
        pagesPerBand.setText("" + get(document, "getPagesPerBand"));
        columns.setText("" + get(document, "getTableColumnCount"));
        pageOrder.setText("" + document.getPageOrder());
    }

    private static Object get(Object document, String getter) {
        try {
            return new Expression(document, getter, null).getValue();
        } catch (Exception e) {
            throw new IllegalArgumentException(getter, e);
        }
    }

    /** Whether every field reads; with <code>beep</code>, a bad field sounds. */
    public boolean validateFields(boolean beep) {
        try {
            getStart();
            getEnd();
            Integer.parseInt(divider.getText().trim());
            Integer.parseInt(pagesPerBand.getText().trim());
            Integer.parseInt(columns.getText().trim());
            Integer.parseInt(pageOrder.getText().trim());
            return true;
        } catch (RuntimeException e) {
            if (beep)
                java.awt.Toolkit.getDefaultToolkit().beep();
            return false;
        }
    }

    private Date date(JTextField field) {
        try {
            return dateFormat.parse(field.getText());
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Date getStart() { return date(start); }

    public Date getEnd() { return date(end); }

    public boolean getRepeatTable() { return repeatTable.isSelected(); }

    public int getDivider() { return Integer.parseInt(divider.getText().trim()); }

    public int getPagesPerBand() { return Integer.parseInt(pagesPerBand.getText().trim()); }

    public int getColumns() { return Integer.parseInt(columns.getText().trim()); }

    public int getPageOrder() { return Integer.parseInt(pageOrder.getText().trim()); }
}
