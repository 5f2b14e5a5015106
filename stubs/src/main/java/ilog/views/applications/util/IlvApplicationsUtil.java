// Stand-in for the application toolkit's shared constants.
package ilog.views.applications.util;

import java.awt.Color;

public class IlvApplicationsUtil {
    public static final Color WIZARD_DEFAULT_BACKGROUND = new Color(240, 240, 240);
}
