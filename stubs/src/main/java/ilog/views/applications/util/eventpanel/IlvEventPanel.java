// Stand-in for the event-panel toolkit's panel: shows a component under a glass pane that traps mouse clicks
// for a selection interactor and draws the selection over it.
package ilog.views.applications.util.eventpanel;

import ilog.views.applications.util.eventpanel.interactor.IlvSelectionInteractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class IlvEventPanel extends JLayeredPane {
    private final IlvEventPanelSelectionManager selectionManager = new IlvEventPanelSelectionManager();
    private final JPanel glassPane = new JPanel() {
        protected void paintComponent(Graphics g) {
            if (interactor != null) {
                interactor.drawGhost(g);
            }
        }
    };
    private final JPanel componentPane = new JPanel(new java.awt.BorderLayout());
    private IlvSelectionInteractor interactor;
    private Component component;

    public IlvEventPanel() {
        glassPane.setOpaque(false);
        glassPane.setVisible(false);
        add(componentPane, JLayeredPane.DEFAULT_LAYER);
        add(glassPane, JLayeredPane.DRAG_LAYER);
        glassPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (interactor != null && component != null) {
                    interactor.processMouseEvent(SwingUtilities.convertMouseEvent(glassPane, e, component));
                    glassPane.repaint();
                }
            }
        });
        selectionManager.addSelectionListener(e -> glassPane.repaint());
    }

    public void doLayout() {
        java.awt.Insets i = getInsets();
        componentPane.setBounds(i.left, i.top, getWidth() - i.left - i.right, getHeight() - i.top - i.bottom);
        glassPane.setBounds(0, 0, getWidth(), getHeight());
    }

    public java.awt.Dimension getPreferredSize() {
        return componentPane.getPreferredSize();
    }

    /** The component shown (the interactor picks from it), or null. */
    public Container getComponent() {
        return (Container) component;
    }

    public void setComponent(Component c) {
        if (component != null) {
            componentPane.remove(component);
        }
        component = c;
        if (c != null) {
            componentPane.add(c);
        }
        revalidate();
    }

    public Component getGlassPane() {
        return glassPane;
    }

    /** Shows the glass pane (events go to the interactor) or hides it (events reach the component). */
    public void trapEvent(boolean trap) {
        glassPane.setVisible(trap);
    }

    public IlvEventPanelSelectionManager getSelectionManager() {
        return selectionManager;
    }

    public IlvSelectionInteractor getSelectionInteractor() {
        return interactor;
    }

    public void setSelectionInteractor(IlvSelectionInteractor interactor) {
        this.interactor = interactor;
        interactor.setEventPanel(this);
    }

    /** Paints each selected selectable over its parent component, unclipped (an outline may span more). */
    public void drawSelections(Graphics g) {
        for (java.util.Iterator it = selectionManager.getSelectableIterator(); it.hasNext();) {
            IlvSelectable s = (IlvSelectable) it.next();
            Component parent = s.getParent();
            if (parent == null || !parent.isVisible() || !SwingUtilities.isDescendingFrom(parent, this)) {
                continue;
            }
            java.awt.Point o = SwingUtilities.convertPoint(parent, 0, 0, glassPane);
            Graphics sg = g.create();
            sg.translate(o.x, o.y);
            s.drawSelection(sg);
            sg.dispose();
        }
    }
}
