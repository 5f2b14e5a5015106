// Stand-in for the chart library's selection: the graphic drawn over a selected object.
package ilog.views;

public class IlvSelection extends IlvGraphic {
    private final IlvGraphic object;

    public IlvSelection(IlvGraphic object) {
        this.object = object;
    }
}
