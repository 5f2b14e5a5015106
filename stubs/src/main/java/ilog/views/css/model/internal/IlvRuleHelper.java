// Stand-in for the chart library's rule helper.
package ilog.views.css.model.internal;

public class IlvRuleHelper {
    /** True when <code>a</code> is null or equal to <code>b</code>. */
    public static boolean nullOrEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
