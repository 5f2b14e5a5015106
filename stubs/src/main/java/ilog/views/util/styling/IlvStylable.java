// Stand-in for the chart library's stylable: an object styled by a list of CSS style sheets.
package ilog.views.util.styling;

public interface IlvStylable {
    /** The style sheet at the index, or null. */
    String getStyleSheets(int index);

    void setStyleSheets(String[] styleSheets);
}
