package ilog.views.gantt.builder;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

/** Finds the components of the designer's panels the way a user sees them. */
public final class Swing {
    private Swing() {
    }

    /** The first component of the class inside the container, or null. */
    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with the text inside the container. */
    public static void click(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).doClick(0);
                return;
            }
            if (child instanceof Container) {
                try {
                    click((Container) child, text);
                    return;
                } catch (IllegalArgumentException e) {
                    // not in this child
                }
            }
        }
        throw new IllegalArgumentException("no button " + text);
    }
}
