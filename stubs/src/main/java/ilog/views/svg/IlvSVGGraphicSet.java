// Stand-in for the graphics framework's set of graphics read from an SVG file.
package ilog.views.svg;

import ilog.views.IlvGraphic;

public class IlvSVGGraphicSet extends IlvGraphic {
}
