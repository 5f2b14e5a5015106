package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.util.Rectangle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A class which holds setters and getters for adding/removing widgets to/from a container widget.
 */
public class WidgetContainer {

    private final IContainer m_delegator;

    private List<Widget> m_widgets = new ArrayList<Widget>();

    /**
     * Constructor.
     * 
     * @param delegator the widget container to which all widgets contained within this delegator will eventually be
     *            added.
     */
    public WidgetContainer(IContainer delegator) {
        m_delegator = delegator;
    }

    /**
     * Adds a widget to the list of children.
     * 
     * @param w the Widget to be depositied in this container
     */
    public void addWidget(Widget w) {

        m_widgets.add(w);
        // The widget's container becomes the delegator, not this helper object.
        w.setContainer(m_delegator);
    }

    /**
     * Removes the given widget from this container.
     * 
     * @param w The widget to remove
     */
    public void removeWidget(Widget w) {
        // The widget's container reference is left as it was.
        m_widgets.remove(w);
    }

    /**
     * Returns the list of widgets contained directly in this group.
     * 
     * @return the list of Widgets
     */
    final List<Widget> getWidgets() {

        // Package-private and live, so callers in the package can change the children directly.
        return m_widgets;
    }

    /**
     * Returns the list of widgets contained directly in this group in Top-Left to Bottom-Right order.
     * 
     * @return the List of sorted Widget objects
     */
    public List<Widget> getSortedWidgets() {

        // Sorts a copy, so the stored insertion order is unchanged. Collections.sort is stable, so
        // equal widgets keep their relative order.
        List<Widget> l = new ArrayList<Widget>(m_widgets);
        Collections.sort(l, new Comparator<Widget>() {

            /**
             * Compares its two arguments for order. Returns a negative integer, zero, or a positive integer as the first
             * argument is less than, equal to, or greater than the second.
             * <p>
             * 
             * @param o1 the first Object to be compared.
             * @param o2 the second Object to be compared.
             * @return a negative integer, zero, or a positive integer as the first argument is less than, equal to, or
             *         greater than the second.
             * @throws ClassCastException if the arguments' types prevent them from being compared by this Comparator.
             */
            public int compare(Widget o1, Widget o2) {

                int result = 0;

                if ((o1 instanceof Widget) && (o2 instanceof Widget)) {

                    Rectangle p1 = o1.getPosition();
                    Rectangle p2 = o2.getPosition();

                    // either of the positions may be null; such widgets compare as equal
                    if (p1 != null && p2 != null) {
                        // Row first, then column. For example, row 2 column 5 against row 2 column
                        // 1 gives 4, so the first widget sorts later.
                        result = p1.getRow() - p2.getRow();
                        if (result == 0) {
                            result = p1.getColumn() - p2.getColumn();
                        }
                    }

                } else {
                    throw new ClassCastException("Cannot compare this type of object");
                }

                return result;
            }
        });

        return l;
    }

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.Widget#addAllWidgetsTo(com.calravio.webtop.server.fom.compiler.widget.WidgetSet)
     */
    public void addAllWidgetsTo(WidgetSet widgetSet) {

        // Each child adds itself and its own descendants, so the whole subtree is collected.
        for (Widget w : this.getWidgets()) {
            w.addAllWidgetsTo(widgetSet);
        }
    }

    /**
     * Returns the number of widgets contained in this wrapper
     * 
     * @return the number of Widget objects contained in this delegator
     */
    public int getNumberOfWidgets() {
        return m_widgets.size();
    }

    /**
     * @param index the number of the widget to returned
     * @return the Widget object held in this container
     */
    public Widget getWidget(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size minus 1.
        return m_widgets.get(index);
    }
}
