// Stand-in for the designer's palette panel: a tab per category with a toggle per look; the selected look
// is the panel's selected object.
package ilog.views.builder.gui.palette;

import java.awt.BorderLayout;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

public class IlvPalettePanel extends JPanel {
    private final IlvPaletteModel model;
    private final List<Object[]> looks = new ArrayList<Object[]>();

    public IlvPalettePanel(IlvPaletteModel model) {
        super(new BorderLayout());
        this.model = model;
        JTabbedPane tabs = new JTabbedPane();
        ButtonGroup group = new ButtonGroup();
        for (Object category : model.getCategories()) {
            JPanel page = new JPanel();
            for (Object look : model.getObjects(category)) {
                JToggleButton b = new JToggleButton(model.getObjectIcon(look));
                b.setToolTipText(model.getObjectShortDescription(look));
                group.add(b);
                page.add(b);
                looks.add(new Object[] {b, look});
            }
            tabs.addTab(model.getCategoryName(category), null, page, model.getCategoryDescription(category));
        }
        add(tabs, BorderLayout.CENTER);
    }

    public IlvPaletteModel getPaletteModel() {
        return model;
    }

    /** The selected looks (none or one). */
    public Object[] getSelectedObjects() {
        for (Object[] l : looks) {
            if (((JToggleButton) l[0]).isSelected()) {
                return new Object[] {l[1]};
            }
        }
        return new Object[0];
    }

    /** Tells the listener when a look is selected or unselected. */
    public void addItemListener(ItemListener l) {
        for (Object[] look : looks) {
            ((JToggleButton) look[0]).addItemListener(l);
        }
    }
}
