// Stand-in for the chart library's container of graphics.
package ilog.views;

public interface IlvGraphicBag {
    /** The graphics of the bag. */
    IlvGraphicEnumeration getObjects();
}
