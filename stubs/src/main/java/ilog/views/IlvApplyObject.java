// Stand-in for the chart library's apply callback: what a map over graphics calls for each one.
package ilog.views;

public interface IlvApplyObject {
    void apply(IlvGraphic graphic, Object arg);
}
