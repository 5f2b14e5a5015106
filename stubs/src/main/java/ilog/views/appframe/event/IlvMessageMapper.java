// Stand-in for the designer framework's message mapper: binds action ids to methods of a target by name.
package ilog.views.appframe.event;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

public class IlvMessageMapper {
    private final Object target;
    private final Map<String, String> actionMethods = new HashMap<String, String>();
    private final Map<String, String> stateMethods = new HashMap<String, String>();

    public IlvMessageMapper(Object target) {
        this.target = target;
    }

    public void registerActionMethod(String actionId, String methodName) {
        actionMethods.put(actionId, methodName);
    }

    public void registerActionStateMethod(String actionId, String methodName) {
        stateMethods.put(actionId, methodName);
    }

    /** Calls the action method of the id; returns false when none is registered. */
    public boolean performAction(String actionId) {
        String name = actionMethods.get(actionId);
        if (name == null) {
            return false;
        }
        invoke(name, new Class[0], new Object[0]);
        return true;
    }

    /** Calls the state method of the id with the action; returns false when none is registered. */
    public boolean updateAction(String actionId, Action action) {
        String name = stateMethods.get(actionId);
        if (name == null) {
            return false;
        }
        return Boolean.TRUE.equals(invoke(name, new Class[] {Action.class}, new Object[] {action}));
    }

    private Object invoke(String name, Class[] types, Object[] args) {
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
