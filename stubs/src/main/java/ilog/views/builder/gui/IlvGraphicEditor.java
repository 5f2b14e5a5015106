// Stand-in for the designer's customizer of graphics.
package ilog.views.builder.gui;

import java.util.HashMap;
import java.util.Map;

public class IlvGraphicEditor extends IlvObjectFormCustomizer {
    /** Set while the editor updates itself, so that it fires no style change. */
    protected boolean _silent;
    private final Map<String, Object[]> enablers = new HashMap<String, Object[]>();

    /** Lets the boolean property enable the named component. */
    public void addEnabler(BooleanEnabler enabler, String property, String component) {
        enablers.put(property, new Object[] {enabler, component});
    }

    /** The customizer of text graphics. */
    public static class TextEditor extends IlvGraphicEditor {
    }
}
