// Stand-in for the designer's column-mapping panel: for each data table a tab that maps each required field
// to a column of the table; it tells when every table is mapped and keeps the mappings as a configuration.
package ilog.views.builder.data;

import ilog.views.builder.IlvBuilder;
import ilog.views.util.data.IlvTableModelMapper;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.TableModel;

public class IlvModelMappingPanel extends JPanel {
    private final IlvBuilder builder;
    private final boolean readOnly;
    private final JTabbedPane tabs = new JTabbedPane();
    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    private final List<ActionListener> listeners = new ArrayList<ActionListener>();
    private String configName;
    private boolean modified;

    public IlvModelMappingPanel(IlvBuilder builder) {
        this(builder, false, false);
    }

    /** A read-only panel shows the mapping without letting it change. */
    public IlvModelMappingPanel(IlvBuilder builder, boolean readOnly, boolean optional) {
        super(new java.awt.BorderLayout());
        this.builder = builder;
        this.readOnly = readOnly;
        add(tabs);
    }

    /** Saves a configuration: the mapper of each named table, under the configuration name. */
    public static void createConfiguration(IlvBuilder builder, String name, String description, String modelId,
                                           String type, String[] names, IlvTableModelMapper[] mappers) {
        Map<String, IlvTableModelMapper> config = new LinkedHashMap<String, IlvTableModelMapper>();
        for (int i = 0; i < names.length; i++) {
            config.put(names[i], mappers[i]);
        }
        builder.getDataConfigurations().put(name, config);
    }

    /** Adds a tab mapping the required fields of a table to its columns, starting from the mapper's columns. */
    public void addTableModel(String configName, String id, String tip, Icon icon, IlvTableModelMapper mapper,
                              String[] fields) {
        this.configName = configName;
        Table t = new Table(mapper, fields);
        TableModel model = mapper.getTableModel();
        String[] columns = new String[model.getColumnCount() + 1];
        columns[0] = "";
        for (int c = 0; c < model.getColumnCount(); c++) {
            columns[c + 1] = model.getColumnName(c);
        }
        JPanel panel = new JPanel(new GridLayout(0, 2));
        for (String field : fields) {
            JComboBox<String> box = new JComboBox<String>(columns);
            int column = mapper.hasPropertyDescriptor(field) ? mapper.getColumn(field) : mapper.findColumn(field);
            box.setSelectedIndex(column + 1);
            box.setEnabled(!readOnly);
            box.addActionListener(e -> changed());
            Object[] values = getEnumeration(id, field);
            panel.add(new JLabel(values == null ? field : field + " " + Arrays.toString(values)));
            panel.add(box);
            t.boxes.add(box);
        }
        tables.put(id, t);
        tabs.addTab(id, icon, panel, tip);
    }

    private void changed() {
        boolean wasConfigured = isModelConfigured();
        modified = true;
        for (ActionListener l : new ArrayList<ActionListener>(listeners)) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "mapping"));
        }
        firePropertyChange("fullMappingStatus", wasConfigured ? null : Boolean.FALSE,
                           Boolean.valueOf(isModelConfigured()));
    }

    /** The values a field of a table can take, or null when it takes any value. */
    protected Object[] getEnumeration(String tableName, String column) {
        return null;
    }

    /** The table's mapper with the chosen columns, or null for a table not added. */
    public IlvTableModelMapper getTableModelMapper(String id) {
        Table t = tables.get(id);
        if (t == null) {
            return null;
        }
        IlvTableModelMapper m = new IlvTableModelMapper(t.mapper.getTableModel());
        for (String p : t.mapper.getProperties()) {
            m.addPropertyDescriptor(p, Integer.valueOf(t.mapper.getColumn(p)), t.mapper.getType(p));
        }
        for (int i = 0; i < t.fields.length; i++) {
            int c = t.boxes.get(i).getSelectedIndex() - 1;
            if (c >= 0) {
                m.addPropertyDescriptor(t.fields[i], Integer.valueOf(c), t.mapper.getType(t.fields[i]));
            }
        }
        return m;
    }

    /** Whether every required field of the table is mapped to a column. */
    public boolean isTableModelConfigured(String id) {
        Table t = tables.get(id);
        if (t == null) {
            return false;
        }
        for (JComboBox<String> b : t.boxes) {
            if (b.getSelectedIndex() < 1) {
                return false;
            }
        }
        return true;
    }

    /** Whether every added table is configured. */
    public boolean isModelConfigured() {
        for (String id : tables.keySet()) {
            if (!isTableModelConfigured(id)) {
                return false;
            }
        }
        return !tables.isEmpty();
    }

    public boolean isModified() {
        return modified;
    }

    /** Saves the chosen mappings under the configuration name of the tables. */
    public void saveModifiedConfig() {
        if (configName == null) {
            return;
        }
        String[] names = tables.keySet().toArray(new String[0]);
        IlvTableModelMapper[] mappers = new IlvTableModelMapper[names.length];
        for (int i = 0; i < names.length; i++) {
            mappers[i] = getTableModelMapper(names[i]);
        }
        createConfiguration(builder, configName, null, null, null, names, mappers);
        modified = false;
    }

    public void addActionListener(ActionListener l) {
        listeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(l);
    }

    public void dispose() {
        tables.clear();
        tabs.removeAll();
        listeners.clear();
    }

    private static final class Table {
        final IlvTableModelMapper mapper;
        final String[] fields;
        final List<JComboBox<String>> boxes = new ArrayList<JComboBox<String>>();

        Table(IlvTableModelMapper mapper, String[] fields) {
            this.mapper = mapper;
            this.fields = fields;
        }
    }
}
