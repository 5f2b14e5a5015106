// Stand-in for the designer's customizer of composite graphics, which adds decorations from a palette.
package ilog.views.builder.gui;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.css.model.IlvRule;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.awt.Component;

import javax.swing.JButton;

public class IlvCompositeGraphicEditor extends IlvGraphicEditor {
    /** The modal palette dialog of the decorations, or null when the editor uses a wizard. */
    public IlvPaletteDialog getPaletteDialog(Component parent, IlvBuilderDocument document, IlvRule rule) {
        return null;
    }

    /** The wizard that adds a decoration to the composite rule, or null. */
    public IlvPaletteWizard getPaletteWizard(Component parent, IlvBuilderDocument document, IlvRule rule) {
        return null;
    }

    /** Adds the button that runs the palette wizard on the edited rule; its OK sends the decoration's rules. */
    protected void customizerInitialized() {
        JButton add = new JButton("Add decoration...");
        add.addActionListener(e -> {
            IlvPaletteWizard wizard = getPaletteWizard(this, getDocument(), eventTarget);
            if (wizard != null && wizard.go(false) && wizard.isOk()) {
                getStyleChangeSupport().fireStyleChangeEvent(
                    wizard.makeDecorationRules(IlvCSSBeans.createDOMImplementation()));
            }
        });
        add(add);
    }
}
