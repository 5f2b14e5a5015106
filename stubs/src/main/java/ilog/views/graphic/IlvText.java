// Stand-in for the graphics framework's text graphic.
package ilog.views.graphic;

import ilog.views.IlvGraphic;

public class IlvText extends IlvGraphic {
}
