// Stand-in for the designer's customizer of composite graphics, which adds decorations from a palette.
package ilog.views.builder.gui;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.css.model.IlvRule;

import java.awt.Component;

public class IlvCompositeGraphicEditor extends IlvGraphicEditor {
    /** The modal palette dialog of the decorations, or null when the editor uses a wizard. */
    public IlvPaletteDialog getPaletteDialog(Component parent, IlvBuilderDocument document, IlvRule rule) {
        return null;
    }

    /** The wizard that adds a decoration to the composite rule, or null. */
    public IlvPaletteWizard getPaletteWizard(Component parent, IlvBuilderDocument document, IlvRule rule) {
        return null;
    }
}
