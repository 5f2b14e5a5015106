// Stand-in for the designer's small CSS editor: edits an object and reports the declarations it sets.
package ilog.views.builder.editor;

import ilog.views.builder.event.StyleChangeListener;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;

public interface IlvCSSMicroCustomizer {
    void addStyleChangeListener(StyleChangeListener l);
    void removeStyleChangeListener(StyleChangeListener l);
    void fireStyleChangeEvent(boolean adjusting);
    Rule[] getAdditionalRules();
    /** The declarations the customizer sets; none unless it says so. */
    default Declaration[] getDeclarations() {
        return null;
    }
    String getStateName();
    void setObject(Object object);
}
