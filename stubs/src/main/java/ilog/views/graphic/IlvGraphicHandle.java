// Stand-in for the graphics framework's graphic that draws another graphic it refers to.
package ilog.views.graphic;

import ilog.views.IlvGraphic;

public class IlvGraphicHandle extends IlvGraphic {
    private final IlvGraphic object;

    public IlvGraphicHandle(IlvGraphic object) {
        this.object = object;
    }

    public IlvGraphic getObject() {
        return object;
    }
}
