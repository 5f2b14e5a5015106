// Stand-in for the chart library's activity selection: the selected graphic and the properties
// an editor may change (null: the default set).
package ilog.views.gantt.graphic.interactor;

import ilog.views.IlvSelection;
import ilog.views.gantt.graphic.IlvActivityGraphic;

public class IlvActivityGraphicSelection extends IlvSelection {
    private final String[] properties;

    public IlvActivityGraphicSelection(IlvActivityGraphic graphic, String[] properties) {
        super(graphic);
        this.properties = properties;
    }
}
