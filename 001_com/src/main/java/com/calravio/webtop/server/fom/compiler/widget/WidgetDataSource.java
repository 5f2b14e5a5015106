/*
 * Describes the backend source that a widget binds to: a backend id, a source name, an ordered
 * list of column descriptions and a flag for focus events. Columns enter only through addColumn,
 * which builds each Column itself and checks for a duplicate name when contract checks are on.
 * Lookups by name scan the list from the start in insertion order.
 */
package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.DataType;
import com.calravio.webtop.server.lang.Contract;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates all text widget properties which encode how a data source reference is to be compiled into the tag
 * library.
 */
public class WidgetDataSource {

    // Private Data

    private String m_backendID;
    private String m_backendSourceName;
    /**
     * Keeps insertion order; names are unique only as far as the contract check in addColumn
     * enforces it.
     */
    private final List<Column> m_columns = new ArrayList<Column>();
    private boolean m_focusEventsNeeded;

    /**
     * Describes one column; every field is final and set only by the constructor, so a Column
     * never changes after creation.
     */
    public static class Column {

        /**
         * Typesafe enum for the various column's case settings
         */
        public static enum Case {
            UPPER,
            LOWER,
            NOCASE
        };

        // Private Data

        private final String m_name;
        private final String m_typeName;
        private final DataType m_type;
        private final Case m_case;
        private final String m_zoomSessionCode;
        private final boolean m_browsable;
        private final boolean m_mandatory;

        // Constructors

        /**
         * Constructor.
         * 
         * @param type
         * @param name
         * @param typeName
         * @param caze
         * @param browsable
         * @param mandatory
         * @param zoomSessionCode
         */
        public Column(DataType type, String name, String typeName, Case caze, boolean browsable, boolean mandatory,
            String zoomSessionCode) {
            m_type = type;
            m_name = name;
            m_typeName = typeName;
            m_case = caze;
            m_browsable = browsable;
            m_mandatory = mandatory;
            m_zoomSessionCode = zoomSessionCode;
        }

        // Methods

        /*
         * Public interface...
         */

        public DataType getType() {
            return m_type;
        }

        public String getName() {
            return m_name;
        }

        public String getTypeName() {
            return m_typeName;
        }

        public Case getCase() {
            return m_case;
        }

        public String getZoomSessionCode() {
            return m_zoomSessionCode;
        }

        public boolean isBrowsable() {
            return m_browsable;
        }

        public boolean isMandatory() {
            return m_mandatory;
        }
    }

    // Constructors

    /**
     * Constructor.
     */
    public WidgetDataSource() {
    }

    /**
     * Constructor.
     * 
     * @param backendID
     * @param backendSourceName
     */
    public WidgetDataSource(String backendID, String backendSourceName) {
        setBackendID(backendID);
        setBackendSourceName(backendSourceName);
    }

    // Methods

    /*
     * Public interface...
     */

    public void setBackendID(String backendID) {
        m_backendID = backendID;
    }

    public String getBackendID() {
        return m_backendID;
    }

    public void setBackendSourceName(String backendSourceName) {
        m_backendSourceName = backendSourceName;
    }

    public String getBackendSourceName() {
        return m_backendSourceName;
    }

    public void addColumn(DataType type, String name, String typeName, Column.Case caze, boolean browsable, boolean mandatory,
        String zoomSessionCode) {

        // When checks are off, the && short-circuits, so the name scan is skipped and null is
        // passed; a message is built only when checks are on and the name already exists, and with
        // checks off a duplicate is still added below.
        Contract.require(!Contract.isOff() && hasColumnNamed(name) ? "column name " + name
            + " already part of this data source" : null);

        // The Column is created here, so a caller first gets a reference to it through getColumns
        // or getColumn.
        m_columns.add(new Column(type, name, typeName, caze, browsable, mandatory, zoomSessionCode));
    }

    public List<Column> getColumns() {
        return m_columns;
    }

    public int getNumberOfColumns() {
        return m_columns.size();
    }

    public boolean hasColumnNamed(String name) {
        for (Column c : getColumns()) {
            // Exact, case-sensitive match; a null argument never matches because equals returns
            // false for null.
            if (c.getName().equals(name)) {
                return true;
            }
        }

        // Also the result for a source with no columns.
        return false;
    }

    public Column getColumn(String name) {
        for (Column c : getColumns()) {
            if (c.getName().equals(name)) {
                // First match wins, so if a duplicate name was admitted while checks were off, the
                // later column is never returned.
                return c;
            }
        }

        // Null when no column has that name, so callers must test the result or ask hasColumnNamed
        // first.
        return null;
    }

    public void setFocusEventsNeeded(boolean focusEventsNeeded) {
        m_focusEventsNeeded = focusEventsNeeded;
    }

    public boolean focusEventsAreNeeded() {
        return m_focusEventsNeeded;
    }

}
