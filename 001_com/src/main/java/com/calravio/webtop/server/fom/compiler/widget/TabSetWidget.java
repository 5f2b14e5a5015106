package com.calravio.webtop.server.fom.compiler.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of Tab objects.
 */
public class TabSetWidget extends BaseWidget {

    /**
     * Indicates which tab in a TabSetWidget.
     */
    public static class Tab extends Page {

        private GroupWidget m_rootGroup;
        private String m_label;
        /**
         * Stays 0 until the tab is added to a tab set.
         */
        private int m_tabIndex; // 1-based position of the tab within its tab set
      /**
         * Constructor without label... must use setLabel later
         */
        private Tab() {

            super();
        }

        /**
         * Constructor with label
         *
         * @param label the label
         */
        private Tab(String label) {

            super();
            setLabel(label);
        }

        /**
         * Sets the root group for this page.
         *
         * @param rootGroup
         */
        public void setRootGroup(GroupWidget rootGroup) {

            // rootGroup must not be null; the group is also linked back to this tab.
            m_rootGroup = rootGroup;

            // link the group to this tab
            rootGroup.setTab(this);

        }

        /**
         * Gets the root group for this page.
         *
         * @return the root group
         */
        public GroupWidget getRootGroup() {
            return m_rootGroup;
        }

        /**
         * Sets the label
         *
         * @param label the label
         */
        public void setLabel(String label) {
            m_label = label;
        }

        /**
         * Gets the label for the tab
         *
         * @return String
         */
        public String getLabel() {
            return m_label;
        }

        /**
         * Gets the index of this tab within its tab set
         *
         * @return the index
         */
        public int getTabIndex() {
            return m_tabIndex;
        }

        /**
         * Sets the index for this tab
         *
         * @param tabIndex the index
         */
         void setTabIndex(int tabIndex) {
             m_tabIndex = tabIndex;
        }
    }

    private final List<Tab> m_tabs = new ArrayList<Tab>();

    /**
     * Creates a new, empty Tab object.
     *
     * @return the tab created
     */
    public static Tab createTab() {
        return new Tab();
    }

    /**
     * Creates a Tab object with the given label.
     *
     * @param label the label for the new tab
     * @return the tab created
     */
    public static Tab createTab(String label) {
        return new Tab(label);
    }

    public TabSetWidget() {

    }

    public String getLabel() {
        // A tab set never has a label of its own.
        return null;
    }

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.BaseWidget#addAllWidgetsTo(com.calravio.webtop.server.fom.compiler.widget.WidgetSet)
     */
    public void addAllWidgetsTo(WidgetSet ws) {
        // The tab set is added first, then each tab's widgets in tab order. Every tab needs a root
        // group before this is called.
        ws.add(this);
        for(Tab tab : getTabs()) {
            tab.getRootGroup().addAllWidgetsTo(ws);
        }
    }

    /**
     * Adds a tab to this tab set.
     *
     * @param tab the tab
     */
    public void addTab(Tab tab) {

        m_tabs.add(tab);
        // Set after adding, so the first tab gets 1, the second 2, and so on. A tab added twice
        // keeps the later index.
        tab.setTabIndex(m_tabs.size());
    }

    /**
     * Gets the list of tabs in this tabset.
     *
     * @return the tabs
     */
    public List<Tab> getTabs() {
        // Returns the live list. Tabs added directly to it get no index.
        return m_tabs;
    }

}
