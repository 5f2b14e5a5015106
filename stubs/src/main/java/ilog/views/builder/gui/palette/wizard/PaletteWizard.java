// Stand-in for the designer's decoration wizard: a modal dialog over a palette that adds the chosen look
// as a decoration of a composite rule; the palette panel shows the model's looks, a look picked there is
// the selection; OK ends it, Cancel drops it.
package ilog.views.builder.gui.palette.wizard;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.gui.IlvPaletteWizard;
import ilog.views.builder.gui.palette.IlvPaletteModel;
import ilog.views.builder.gui.palette.IlvPalettePanel;
import ilog.views.css.model.IlvRule;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class PaletteWizard extends JDialog implements IlvPaletteWizard {
    private final IlvBuilderDocument document;
    private final IlvRule compositeRule;
    private final IlvPaletteModel model;
    private int childIndex;
    private String decorationId;
    private Object selection;
    private String url;
    private boolean ok;

    public PaletteWizard(Component owner, IlvBuilderDocument document, IlvRule compositeRule, IlvPaletteModel model) {
        super(SwingUtilities.getWindowAncestor(owner), ModalityType.APPLICATION_MODAL);
        this.document = document;
        this.compositeRule = compositeRule;
        this.model = model;
        IlvPalettePanel palette = new IlvPalettePanel(model);
        palette.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                selection = palette.getSelectedObjects()[0];
            }
        });
        getContentPane().add(palette, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> {
            ok = true;
            setVisible(false);
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        buttons.add(okButton);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Shows the wizard until OK or Cancel; returns whether OK was pressed. */
    public boolean go(boolean applyButton) {
        ok = false;
        pack();
        setVisible(true);
        return ok;
    }

    public boolean isOk() {
        return ok;
    }

    public IlvBuilderDocument getDocument() {
        return document;
    }

    public IlvRule getCompositeRule() {
        return compositeRule;
    }

    public IlvPaletteModel getPaletteModel() {
        return model;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int index) {
        childIndex = index;
    }

    /** The first child index the composite rule does not use. */
    public int getFirstAvailableIndex() {
        return compositeRule.getFirstAvailableIndex();
    }

    public String getDecorationId() {
        return decorationId;
    }

    public void setDecorationId(String id) {
        decorationId = id;
    }

    /** The id of the selected look, or null. */
    public String getDecorationName() {
        return selection == null ? null : model.getObjectId(selection);
    }

    public Object getSelection() {
        return selection;
    }

    public void setSelection(Object selection) {
        this.selection = selection;
    }

    /** The file the selected look names (an image or an SVG file), or null. */
    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    /** The name with the first number suffix that no rule's selector id uses. */
    public String makeNewId(String name, IlvRule[] rules) {
        Set<String> ids = new HashSet<String>();
        for (IlvRule r : rules) {
            ids.add(r.getSelector().getID());
        }
        int i = 1;
        while (ids.contains(name + i)) {
            i++;
        }
        return name + i;
    }
}
