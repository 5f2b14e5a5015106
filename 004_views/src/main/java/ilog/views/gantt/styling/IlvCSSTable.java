package ilog.views.gantt.styling;

import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.swing.IlvJTable;
import ilog.views.gantt.swing.IlvJTree;
import ilog.views.gantt.swing.IlvTreeColumn;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This bean can be used as a JavaBean proxy for a Gantt table.
 * <p>The availability of such a class allows using the generic CSS API to
 * bind a style sheet to a wrapper instance capable of applying it to a table
 * through the supplied properties.
 * @see ilog.views.gantt.swing.IlvJTable
 */
public class IlvCSSTable {
    private IlvHierarchyChart chart;
    /**
     * Keyed by TableColumn instance. It keeps the width a column had before it was hidden, and
     * entries are never removed.
     */
    private HashMap widthCache;

    /**
     * Creates an instance bound to the given chart.
     * @param chart A Gantt chart
     */
    public IlvCSSTable(IlvHierarchyChart chart) {
        // A null chart is rejected here, so later calls never check it.
        if (chart == null) {
            throw new IllegalArgumentException("chart cannot be null");
        }
        this.chart = chart;
        this.widthCache = new HashMap();
    }

    /**
     * Returns the component to which properties are applied.
     */
    public IlvJTable getTable() {
        // The table is read from the chart on every call, so a table replaced on the chart is
        // picked up.
        return this.chart.getTable();
    }

    /*
     *
     *
     * Properties and operations of the wrapped table.
     *
     *
     */

    /**
     * Sets the background color of the component.
     */
    public void setBackground(Color color) {
        this.chart.setTableBackground(color);
    }

    /**
     * Returns the background color of the component.
     */
    public Color getBackground() {
        return this.chart.getTableBackground();
    }

    /**
     * Sets the foreground color of the component.
     */
    public void setForeground(Color color) {
        this.chart.setTableForeground(color);
    }

    /**
     * Returns the foreground color of the component.
     */
    public Color getForeground() {
        return this.chart.getTableForeground();
    }

    /**
     * Sets the font of the component.
     */
    public void setFont(Font font) {
        this.chart.setTableFont(font);
    }

    /**
     * Returns the font of the component.
     */
    public Font getFont() {
        return this.chart.getTableFont();
    }

    /**
     * Sets the color used to draw the grid lines between cells.
     */
    public void setGridColor(Color color) {
        this.chart.setTableGridColor(color);
    }

    /**
     * Returns the color used to draw the grid lines between cells.
     */
    public Color getGridColor() {
        return this.chart.getTableGridColor();
    }

    /**
     * Sets the background of the header.
     */
    public void setHeaderBackground(Color color) {
        this.chart.setTableHeaderBackground(color);
    }

    /**
     * Returns the background of the header.
     */
    public Color getHeaderBackground() {
        return this.chart.getTableHeaderBackground();
    }

    /**
     * Sets the font of the header.
     */
    public void setHeaderFont(Font font) {
        this.chart.setTableHeaderFont(font);
    }

    /**
     * Returns the font of the header.
     */
    public Font getHeaderFont() {
        return this.chart.getTableHeaderFont();
    }

    /**
     * Sets the foreground color of the header.
     */
    public void setHeaderForeground(Color color) {
        this.chart.setTableHeaderForeground(color);
    }

    /**
     * Returns the foreground color of the header.
     */
    public Color getHeaderForeground() {
        return this.chart.getTableHeaderForeground();
    }

    /**
     * Sets the columns of a table by defining the
     * comma-separated identifier list. Columns not listed are hidden.
     */
    public void setColumns(String identifiers) {
        // Tokens are trimmed, and StringTokenizer skips empty tokens. For example, " start,,end "
        // gives [start, end]. A null argument throws NullPointerException.
        StringTokenizer st = new StringTokenizer(identifiers, ",");
        ArrayList list = new ArrayList();
        while (st.hasMoreTokens()) {
            list.add(st.nextToken().trim());
        }
        applyColumns(list);
    }

    /**
     * Returns the comma-separated identifiers of the table columns.
     */
    public String getColumns() {
        // Hidden columns are included, since hiding only sets their width to zero. Identifiers
        // must be Strings. A table with no columns gives "".
        String result = "";
        for (int i = 0; i < getTable().getColumnCount(); i++) {
            if (i != 0) {
                result += ",";
            }
            String id =
                (String) getTable().getColumn(i).getIdentifier();
            result += id;
        }
        return result;
    }

    private void applyColumns(ArrayList list) {
        // Each listed column is moved to position i, so the first list.size() positions end up in
        // the listed order. An unknown identifier throws IllegalArgumentException with the
        // identifier appended. Columns left after the listed ones are hidden, from the last
        // position backwards.
        for (int i = 0; i < list.size(); i++) {
            Object column = list.get(i);
            int index;
            try {
                index = getTable().getColumnIndex(column);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(
                    e.getMessage() + " " + column, e);
            }
            getTable().moveColumn(index, i);
            configureColumn(getTable().getColumn(i));
        }
        for (int i = getTable().getColumnCount() - 1; i >= list.size(); i--) {
            hideColumn(getTable().getColumn(i));
        }
    }

    private void configureColumn(TableColumn column) {
        // Lifts the zero maximum set by hideColumn. The minimum width stays at zero.
        column.setMaxWidth(Integer.MAX_VALUE);
        column.setPreferredWidth(resolveColumnWidth(column));
    }

    /**
     * Setting the maximum width to 0 also shrinks width and preferred width to 0. The width is
     * therefore cached first, so the column can reopen at its former size.
     */
    private void hideColumn(TableColumn column) {
        // keeping the current width, unless the column is already hidden
        if (column.getMaxWidth() != 0)
            this.widthCache.put(column, Integer.valueOf(column.getWidth()));
        column.setMinWidth(0);
        column.setMaxWidth(0);
    }

    /**
     * Precedence: cached width, then a non-zero preferred width, then 100. A cached width wins
     * over any later preferred width.
     */
    private int resolveColumnWidth(TableColumn column) {
        Integer i = (Integer) this.widthCache.get(column);
        if (i != null) {
            return i.intValue();
        }
        if (column.getPreferredWidth() != 0) {
            return column.getPreferredWidth();
        }
        // no known width, using default
        return 100;
    }

    private TableColumnModel getColumnModel() {
        return getTable().getColumnModel();
    }

    /**
     * Sets the column margin.
     */
    public void setColumnMargin(int margin) {
        getColumnModel().setColumnMargin(margin);
    }

    /**
     * Returns the column margin.
     */
    public int getColumnMargin() {
        return getColumnModel().getColumnMargin();
    }

    /**
     * Sets whether the columns in this model can be selected.
     */
    public void setColumnSelectionAllowed(boolean allowed) {
        getColumnModel().setColumnSelectionAllowed(allowed);
    }

    /**
     * Returns whether the columns in this model can be selected.
     */
    public boolean isColumnSelectionAllowed() {
        return getColumnModel().getColumnSelectionAllowed();
    }

    /*
     *
     *
     * Properties and operations of the internal trees
     *
     *
     */

    private Iterator<IlvJTree> treeIterator() {
        // The iterator takes a snapshot of the trees when it is created.
        return new TreeIterator(getTable());
    }

    /**
     * Sets whether root handles are shown, on all trees of the table.
     * @see #setRootVisible(boolean)
     */
    public void setShowsRootHandles(boolean newValue) {
        // Only the trees present now are changed. Tree columns added later keep their own
        // settings. The same holds for the other tree setters below.
        for (Iterator it = treeIterator(); it.hasNext();) {
            ((IlvJTree) it.next()).setShowsRootHandles(newValue);
        }
    }

    /**
     * Sets whether the root node is visible, on all trees of the table.
     * @see #setShowsRootHandles(boolean)
     */
    public void setRootVisible(boolean newValue) {
        for (Iterator it = treeIterator(); it.hasNext();) {
            ((IlvJTree) it.next()).setRootVisible(newValue);
        }
    }

    /**
     * Sets whether selected paths are expanded, on all trees of the table.
     */
    public void setExpandsSelectedPaths(boolean newValue) {
        for (Iterator it = treeIterator(); it.hasNext();) {
            ((IlvJTree) it.next()).setExpandsSelectedPaths(newValue);
        }
    }

    /**
     * Sets whether the trees of the table scroll on expand.
     */
    public void setScrollsOnExpand(boolean newValue) {
        for (Iterator it = treeIterator(); it.hasNext();) {
            ((IlvJTree) it.next()).setScrollsOnExpand(newValue);
        }
    }

    /**
     * Sets the number of mouse clicks before a node is expanded.
     */
    public void setToggleClickCount(int clickCount) {
        for (Iterator it = treeIterator(); it.hasNext();) {
            ((IlvJTree) it.next()).setToggleClickCount(clickCount);
        }
    }

    /*
     *
     *
     * Inner classes
     *
     *
     */

    private static class TreeIterator implements Iterator<IlvJTree> {
        private Iterator<IlvJTree> trees;

        /**
         * Columns without a tree column return null and are skipped. remove() acts on the snapshot
         * list only, not on the table.
         */
        TreeIterator(IlvJTable table) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < table.getColumnCount(); i++) {
                IlvTreeColumn column = table.getTreeColumn(i);
                if (column != null) {
                    list.add(column.getTree());
                }
            }
            this.trees = list.iterator();
        }

        public boolean hasNext() {
            return this.trees.hasNext();
        }

        public IlvJTree next() {
            return this.trees.next();
        }

        public void remove() {
            this.trees.remove();
        }
    }
}
