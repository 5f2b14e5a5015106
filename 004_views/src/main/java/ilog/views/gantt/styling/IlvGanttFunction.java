/*
 * Defines four CSS functions for Gantt styling, each a nested subclass of IlvCSSFunction. Each one
 * reports its function name, its argument delimiter and a localized short description, and its
 * call method turns the evaluated arguments into a value. The functions read an activity's user
 * property, darken a color, and format a date or a duration. The first argument picks the property
 * name, the color, the date pattern or the duration category. Descriptions come from a resource
 * bundle that is looked up again on every request, using the current locale.
 */
package ilog.views.gantt.styling;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.property.IlvUserPropertyHolder;
import ilog.views.gantt.text.IlvDurationFormat;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.IlvResourceUtil;
import ilog.views.util.convert.IlvConvert;
import ilog.views.util.convert.IlvConvertException;
import ilog.views.util.css.IlvCSSModel;
import ilog.views.util.styling.IlvCSSFunction;
import ilog.views.util.text.IlvDateFormatFactory;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public final class IlvGanttFunction {

    /**
     * The bundle is resolved through this class's class loader and the locale current at call
     * time, so a locale change shows up in later descriptions.
     */
    static ResourceBundle getResourceBundle() {
        return IlvResourceUtil.getBundle("ilog.views.gantt.styling.css", //$NON-NLS-1$
                IlvLocaleUtil.getCurrentLocale(), IlvGanttFunction.class
                        .getClassLoader());
    }

    /**
     * The private constructor means nothing creates instances; the class only groups the nested
     * functions.
     */
    private IlvGanttFunction() {
    }

    /**
     * Function used to display a user property of an activity
     */
    static class ActivityProperty extends IlvCSSFunction {

        public ActivityProperty() {
        }

        @Override
        public String getName() {
            return "activityProperty"; //$NON-NLS-1$
        }

        @Override
        public String getDelimiters() {
            return ","; //$NON-NLS-1$
        }

        @Override
        public Object call(Object[] args, Class targetType,
                IlvCSSModel cssModel, Object context, Object target,
                Object method) {
            // The function expects exactly two arguments, the activity and then the property name;
            // any other count yields null rather than an error.
            if (args.length != 2) {
                return null;
            }
            // Both tests are required: an argument that holds user properties but is not an
            // activity also yields null.
            if (!(args[0] instanceof IlvActivity)
                    || !(args[0] instanceof IlvUserPropertyHolder)) {
                return null;
            }
            // The name goes through toString, so a non-string name such as the number 3 is looked
            // up as "3".
            return ((IlvUserPropertyHolder) args[0]).getProperty(args[1]
                    .toString());
        }

        @Override
        public String getShortDescription() {
            return getResourceBundle().getString(
                    "IlvGanttFunction.ActivityProperty.ShortDescription"); //$NON-NLS-1$
            
        }

    }

    /**
     * Function used to darken the passed color
     */
    static class DarkerColor extends IlvCSSFunction {

        public DarkerColor() {
        }

        @Override
        public String getName() {
            return "darkerColor"; //$NON-NLS-1$
        }

        @Override
        public Object call(Object[] args, Class targetType,
                IlvCSSModel cssModel, Object context, Object target,
                Object method) {
            // Black is the fallback, so a value that fails conversion has its exception swallowed
            // and the result is Color.BLACK.darker().
            Color c = Color.BLACK;
            // Only args[0] is read; any further arguments are ignored.
            if (args[0] instanceof Color) {
                c = (Color) args[0];
            } else {
                try {
                    c = (Color) IlvConvert.convert(args[0], Color.class);
                } catch (IlvConvertException e) {
                }
            }
            // Color.darker scales each RGB component by 0.7 and truncates it, so (100, 200, 50)
            // becomes (70, 140, 35).
            return c.darker();
        }

        @Override
        public String getShortDescription() {
            return getResourceBundle().getString(
                    "IlvGanttFunction.DarkerColor.ShortDescription"); //$NON-NLS-1$
            
        }

    }

    /**
     * Function used to format a date
     */
    static class FormatDate extends IlvCSSFunction {

        public FormatDate() {
        }

        @Override
        public String getName() {
            return "formatDate"; //$NON-NLS-1$
        }

        @Override
        public String getDelimiters() {
            return ","; //$NON-NLS-1$
        }

        @Override
        public Object call(Object[] args, Class targetType,
                IlvCSSModel cssModel, Object context, Object target,
                Object method) {
            String result = null;
            DateFormat df = null;
            // Two arguments are expected, the date pattern first and the date second; any other
            // count returns null.
            if (args.length == 2) {
                try {
                    // Any failure to build the format is swallowed and leaves df null, so the
                    // function returns null instead of throwing.
                    df = IlvDateFormatFactory.getInstance(args[0].toString(),
                            IlvLocaleUtil.getCurrentLocale(), null);
                } catch (Exception e) {
                }
                if (df != null) {
                    // The second argument is cast straight to Date, so it must already be a Date
                    // value.
                    result = df.format((Date) args[1]);
                }
            }
            return result;
        }

        @Override
        public String getShortDescription() {
            return getResourceBundle().getString(
                    "IlvGanttFunction.FormatDate.ShortDescription"); //$NON-NLS-1$
        }

    }

    /**
     * Function used to format a duration
     */
    static class FormatDuration extends IlvCSSFunction {

        public FormatDuration() {
        }

        @Override
        public String getName() {
            return "formatDuration"; //$NON-NLS-1$
        }

        @Override
        public String getDelimiters() {
            return ","; //$NON-NLS-1$
        }

        @Override
        public Object call(Object[] args, Class targetType,
                IlvCSSModel cssModel, Object context, Object target,
                Object method) {
            String result = null;

            IlvDurationFormat df = null;
            if (args.length == 2) {
                // The category name must match one of the four literals exactly, including case;
                // an unknown name leaves df null and the result null.
                String cat = args[0].toString();
                if (cat.equals("TIME_UNIT_MEDIUM")) {
                    df = new IlvDurationFormat(
                            IlvDurationFormat.TIME_UNIT_MEDIUM);
                } else if (cat.equals("TIME_UNIT_SHORT")) {
                    df = new IlvDurationFormat(
                            IlvDurationFormat.TIME_UNIT_SHORT);
                } else if (cat.equals("LARGEST_UNIT_MEDIUM")) {
                    df = new IlvDurationFormat(1);
                } else if (cat.equals("H_M_S")) {
                    df = new IlvDurationFormat(0);
                }
                if (df != null) {
                    // The second argument is cast directly to IlvDuration, so it must already be a
                    // duration object.
                    result = df.format((IlvDuration) args[1]);
                }
            }
            return result;
        }

        @Override
        public String getShortDescription() {
            return getResourceBundle().getString(
                    "IlvGanttFunction.FormatDuration.ShortDescription"); //$NON-NLS-1$
        }

    }
}
