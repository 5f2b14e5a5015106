// Stand-in for the designer framework's application: its strings, its actions and their enable states.
package ilog.views.appframe;

import ilog.views.appframe.event.IlvMessageMapper;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class IlvApplication {
    private final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private IlvMessageMapper mapper;

    /** Adds a bundle that getString reads. */
    public void addBundle(ResourceBundle bundle) {
        bundles.add(bundle);
    }

    /** Returns the string of the key, or the key itself when no bundle has it. */
    public String getString(String key) {
        for (ResourceBundle b : bundles) {
            try {
                return b.getString(key);
            } catch (MissingResourceException e) {
                // try the next bundle
            }
        }
        return key;
    }

    /** Sets the message mapper of the active document: the actions call its methods. */
    public void setMessageMapper(IlvMessageMapper mapper) {
        this.mapper = mapper;
        updateActions();
    }

    /** Asks the state methods to update every action. */
    public void updateActions() {
        for (String id : actions.keySet()) {
            updateAction(id);
        }
    }

    /** Returns the action of the id; performing it calls the action method mapped to the id. */
    public Action getAction(final String id) {
        Action a = actions.get(id);
        if (a == null) {
            a = new AbstractAction(id) {
                public void actionPerformed(ActionEvent e) {
                    if (mapper != null) {
                        mapper.performAction(id);
                    }
                }
            };
            actions.put(id, a);
            updateAction(id);
        }
        return a;
    }

    /** Asks the state method mapped to the id to update the action. */
    public void updateAction(String id) {
        Action a = actions.get(id);
        if (a != null && mapper != null) {
            mapper.updateAction(id, a);
        }
    }
}
