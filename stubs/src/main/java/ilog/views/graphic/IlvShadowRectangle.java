// Stand-in for the graphics framework's rectangle with a shadow.
package ilog.views.graphic;

public class IlvShadowRectangle extends IlvRectangle {
}
