// Stand-in for the chart library's CSS document model (plain: only named as a type).
package ilog.views.util.css;

public interface IlvCSSModel {
}
