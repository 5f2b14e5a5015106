// Stand-in for the chart library's rule model strategy: what a rule model asks of its target.
package ilog.views.css.model;

public interface IlvRuleModelStrategy {
    /** The style sheets (URLs or CSS texts) of the target, which the rule model reads first; none by default. */
    default String[] getStyleSheets() {
        return null;
    }
}
