// Stand-in for the chart library's container of graphics (plain: only named as a type).
package ilog.views;

public interface IlvGraphicBag {
}
