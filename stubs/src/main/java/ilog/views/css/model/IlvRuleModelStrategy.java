// Stand-in for the chart library's rule model strategy: what a rule model asks of its target.
package ilog.views.css.model;

public interface IlvRuleModelStrategy {
}
