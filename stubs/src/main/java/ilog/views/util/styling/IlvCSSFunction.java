// Stand-in for the chart library's CSS function base (plain): a named function of the style sheets.
package ilog.views.util.styling;

import ilog.views.util.css.IlvCSSModel;

public abstract class IlvCSSFunction {

    public abstract String getName();

    /** The characters between the arguments. */
    public String getDelimiters() {
        return ",";
    }

    public abstract Object call(Object[] args, Class targetType, IlvCSSModel model, Object context,
                                Object target, Object method);

    public abstract String getShortDescription();
}
