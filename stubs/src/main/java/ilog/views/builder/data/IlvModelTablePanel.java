// Stand-in for the designer's data-model panel: one tab with a table per data table.
package ilog.views.builder.data;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class IlvModelTablePanel extends JPanel {
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<JTable> tables = new ArrayList<JTable>();
    private final List<ListSelectionListener> rowListeners = new ArrayList<ListSelectionListener>();
    private boolean editable = true;
    private int rowSelectionMode = ListSelectionModel.SINGLE_SELECTION;

    public IlvModelTablePanel() {
        super(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    /** Shows one tab per table model, with its name, icon and tooltip. */
    public void setTableModels(TableModel[] models, String[] names, Icon[] icons, String[] tips) {
        tabs.removeAll();
        tables.clear();
        for (int i = 0; models != null && i < models.length; i++) {
            JTable table = createTable(models[i]);
            table.setEnabled(true);
            table.setSelectionMode(rowSelectionMode);
            for (ListSelectionListener l : rowListeners) {
                table.getSelectionModel().addListSelectionListener(l);
            }
            tables.add(table);
            tabs.addTab(names[i], icons[i], new JScrollPane(table), tips[i]);
        }
    }

    /** Clears the panel when both arguments are null. */
    public void setTableModels(Object models, Object names) {
        setTableModels((TableModel[]) models, (String[]) names, null, null);
    }

    protected PreviewTable createTable(TableModel model) {
        return new PreviewTable(model);
    }

    public JTable getTable(int i) {
        return i < tables.size() ? tables.get(i) : null;
    }

    public TableModel getTableModel(int i) {
        return i < tables.size() ? tables.get(i).getModel() : null;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setRowSelectionMode(int mode) {
        rowSelectionMode = mode;
        for (JTable t : tables) {
            t.setSelectionMode(mode);
        }
    }

    public void addTableRowSelectionListener(ListSelectionListener l) {
        rowListeners.add(l);
        for (JTable t : tables) {
            t.getSelectionModel().addListSelectionListener(l);
        }
    }

    public void clearSelection() {
        for (JTable t : tables) {
            t.clearSelection();
        }
    }

    public void setTabPlacement(int placement) {
        tabs.setTabPlacement(placement);
    }
}
