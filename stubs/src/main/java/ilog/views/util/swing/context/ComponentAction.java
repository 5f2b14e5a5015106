// Stand-in for the chart library's action on a component: its text from a bundle; the subclass says whether
// it is enabled or selected for the component and performs it.
package ilog.views.util.swing.context;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

public abstract class ComponentAction extends AbstractAction {
    private Component component;

    public ComponentAction(String id, ResourceBundle bundle) {
        super(text(id, bundle));
    }

    private static String text(String id, ResourceBundle bundle) {
        try {
            return bundle == null ? id : bundle.getString(id + ".Name");
        } catch (MissingResourceException e) {
            return id;
        }
    }

    /** Makes the component the one the action works on, and updates the action for it. */
    public void call(Component c) {
        component = c;
        update(c);
    }

    protected abstract boolean isEnabled(Component c) throws Exception;

    protected abstract boolean isSelected(Component c) throws Exception;

    public abstract void perform(ActionEvent e, Component c) throws Exception;

    /** Sets the enabled and selected states the subclass gives for the component. */
    protected void update(Component c) {
        try {
            setEnabled(isEnabled(c));
            putValue(SELECTED_KEY, isSelected(c));
        } catch (Exception e) {
            setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent e) {
        try {
            perform(e, component);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
