// Stand-in for the designer's flat-file connector panel: holds one CSV file URL per table and reads
// each file (first record = column names) into a table model with commons-csv.
package ilog.views.builder.data;

import ilog.views.builder.IlvBuilder;
import ilog.views.util.data.IlvTableModelMapper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class IlvCSVConnectorPanel extends JPanel {

    private final String configurationName;
    private final Map<String, String> urls = new LinkedHashMap<>();
    private final Map<String, IlvTableModelMapper> configuration = new LinkedHashMap<>();

    public IlvCSVConnectorPanel(IlvBuilder builder, String configurationName, Object configuration,
                                Class resourceClass) {
        this.configurationName = configurationName;
    }

    public String getURL(String table) {
        return urls.get(table);
    }

    /** Sets the file of a table; listeners of "configStatus" hear whether all tables are readable. */
    public void setURL(String table, String url) {
        boolean before = areModelsConfigured();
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

    /** Keeps the mappers of the named tables (null ones left out) and returns the configuration's name. */
    public String createCSVConfiguration(String[] tables, IlvTableModelMapper[] mappers) {
        configuration.clear();
        for (int i = 0; i < tables.length; i++) {
            if (mappers[i] != null) {
                configuration.put(tables[i], mappers[i]);
            }
        }
        return configurationName;
    }
}
