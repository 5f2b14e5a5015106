// Stand-in for the designer's palette wizard: picks a look and makes the rules that add it.
package ilog.views.builder.gui;

import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.util.css.IlvCSSDOMImplementation;

public interface IlvPaletteWizard {
    int getChildIndex();
    boolean go(boolean applyButton);
    boolean isOk();
    StyleChangeEvent makeDecorationRules(IlvCSSDOMImplementation factory);
}
