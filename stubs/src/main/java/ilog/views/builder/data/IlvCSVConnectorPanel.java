// Stand-in for the designer's flat-file connector panel: holds one CSV file URL per table, typed in a plain
// field per table, and reads each file (first record = column names) into a table model with commons-csv;
// a configuration it is given (table name -> mapper) gives its mapping back to the mappers it saves.
package ilog.views.builder.data;

import ilog.views.builder.IlvBuilder;
import ilog.views.util.data.IlvTableModelMapper;

import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class IlvCSVConnectorPanel extends JPanel {

    private final IlvBuilder builder;
    private final String configurationName;
    private final Map<String, String> urls = new LinkedHashMap<>();
    private final Map<String, IlvTableModelMapper> configuration = new LinkedHashMap<>();
    private final Map<String, IlvTableModelMapper> saved;
    private final Map<String, JTextField> fields = new LinkedHashMap<>();

    public IlvCSVConnectorPanel(IlvBuilder builder, String configurationName, Object configuration,
                                Class resourceClass) {
        super(new GridLayout(0, 2));
        this.builder = builder;
        this.configurationName = configurationName;
        this.saved = configuration == null ? Map.of() : (Map<String, IlvTableModelMapper>) configuration;
        for (String table : new String[] {"activities", "resources", "constraints", "reservations"}) {
            JTextField field = new JTextField(30);
            field.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    setURL(table, field.getText());
                }

                public void removeUpdate(DocumentEvent e) {
                    setURL(table, field.getText());
                }

                public void changedUpdate(DocumentEvent e) {
                }
            });
            fields.put(table, field);
            add(new JLabel(table));
            add(field);
        }
    }

    public String getURL(String table) {
        return urls.get(table);
    }

    /** Sets the file of a table, shown in its field; listeners of "configStatus" hear whether all tables are readable. */
    public void setURL(String table, String url) {
        boolean before = areModelsConfigured();
        if (!fields.get(table).getText().equals(url)) {
            fields.get(table).setText(url);
        }
        urls.put(table, url);
        firePropertyChange("configStatus", before, areModelsConfigured());
    }

    /** Whether every table has a file that can be read. */
    public boolean areModelsConfigured() {
        if (urls == null || urls.isEmpty()) {
            return false;
        }
        for (String table : urls.keySet()) {
            try {
                getTableModel(table);
            } catch (IllegalStateException e) {
                return false;
            }
        }
        return true;
    }

    /** Reads the table's file; every value is the text of its field. */
    public TableModel getTableModel(String table) {
        String url = urls.get(table);
        if (url == null) {
            throw new IllegalStateException("no file for " + table);
        }
        try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8);
             CSVParser parser = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true)
                 .setTrim(true).setIgnoreEmptyLines(true).get().parse(in)) {
            DefaultTableModel model = new DefaultTableModel(parser.getHeaderNames().toArray(), 0);
            for (CSVRecord record : parser) {
                List<String> row = new ArrayList<>();
                record.forEach(row::add);
                model.addRow(row.toArray());
            }
            return model;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + table + " from " + url + ": " + e.getMessage(), e);
        }
    }

    /**
     * Keeps the mappers of the named tables (null ones left out), each first given the columns its
     * table has in the configuration this panel was made with, saves them in the builder's data
     * configurations and returns the configuration's name.
     */
    public String createCSVConfiguration(String[] tables, IlvTableModelMapper[] mappers) {
        configuration.clear();
        for (int i = 0; i < tables.length; i++) {
            if (mappers[i] != null) {
                IlvTableModelMapper s = saved.get(tables[i]);
                for (String p : s == null ? Set.<String>of() : s.getProperties()) {
                    mappers[i].addPropertyDescriptor(p, s.getColumn(p), s.getType(p));
                }
                configuration.put(tables[i], mappers[i]);
            }
        }
        if (builder != null) {
            builder.getDataConfigurations().put(configurationName, new LinkedHashMap<>(configuration));
        }
        return configurationName;
    }
}
