// Stand-in for the chart library's popup menu manager (only passed around).
package ilog.views.swing;

public class IlvPopupMenuManager {
}
