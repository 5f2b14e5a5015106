// Stand-in for the chart library's rule model interface.
package ilog.views.css.model;

public interface IlvRuleModel {
    /** The subset of the enabled rules. */
    int ENABLED_RULES = 1;

    /** The rules the given ones need besides themselves (the rules of their subobjects). */
    IlvRule[] getAdditionalRules(IlvRule[] rules);
}
