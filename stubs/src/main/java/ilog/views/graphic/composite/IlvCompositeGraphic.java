// Stand-in for the graphics framework's composite graphic (a graphic made of child graphics).
package ilog.views.graphic.composite;

import ilog.views.IlvGraphic;

public class IlvCompositeGraphic extends IlvGraphic {
}
