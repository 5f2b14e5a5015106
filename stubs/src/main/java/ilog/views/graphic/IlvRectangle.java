// Stand-in for the graphics framework's rectangle graphic.
package ilog.views.graphic;

import ilog.views.IlvGraphic;

public class IlvRectangle extends IlvGraphic {
}
