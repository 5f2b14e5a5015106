// Stand-in for the chart library's attribute selector of a CSS rule ([name op value]).
package ilog.views.util.styling;

public interface IlvCSSAttributeSelector {
}
