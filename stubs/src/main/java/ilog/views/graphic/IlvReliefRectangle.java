// Stand-in for the graphics framework's rectangle drawn in relief.
package ilog.views.graphic;

public class IlvReliefRectangle extends IlvRectangle {
}
