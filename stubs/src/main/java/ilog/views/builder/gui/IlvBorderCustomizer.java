// Stand-in for the designer's border editor: a combo box of border looks (a line and an etched border to
// start with); the chosen look's name is the value of the edited property.
package ilog.views.builder.gui;

import ilog.views.builder.editor.IlvCSSMicroCustomizer;
import ilog.views.builder.event.IlvStyleChangeSupport;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class IlvBorderCustomizer extends JPanel implements IlvCSSMicroCustomizer {
    protected IlvStyleChangeSupport _ssupport = new IlvStyleChangeSupport(this);
    protected JComboBox _borderBox = new JComboBox();
    private final String propertyName;

    public IlvBorderCustomizer(JFrame frame, String propertyName) {
        this.propertyName = propertyName;
        _borderBox.addItem(new Look(BorderFactory.createLineBorder(Color.black), "line"));
        _borderBox.addItem(new Look(BorderFactory.createEtchedBorder(), "etched"));
        add(_borderBox);
        _borderBox.addActionListener(e -> fireStyleChangeEvent(false));
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Border getSelectedBorder() {
        Object item = _borderBox.getSelectedItem();
        return item instanceof BorderImpl ? ((BorderImpl) item).getBorder() : null;
    }

    /** Selects the first look that accepts the border. */
    public void setObject(Object border) {
        for (int i = 0; i < _borderBox.getItemCount(); i++) {
            BorderImpl b = (BorderImpl) _borderBox.getItemAt(i);
            if (border instanceof Border && b.accept((Border) border)) {
                _borderBox.setSelectedIndex(i);
                return;
            }
        }
    }

    public void fireStyleChangeEvent(boolean adjusting) {
        _ssupport.fireStyleChangeEvent(null, getDeclarations(), adjusting, null);
    }

    public Declaration[] getDeclarations() {
        Object item = _borderBox.getSelectedItem();
        Declaration d = IlvCSSBeans.createDOMImplementation().createDeclaration(propertyName);
        d.setValue(item == null ? null : item.toString());
        return new Declaration[] {d};
    }

    public Rule[] getAdditionalRules() {
        return null;
    }

    public String getStateName() {
        return null;
    }

    public void addStyleChangeListener(StyleChangeListener l) {
        _ssupport.addStyleChangeListener(l);
    }

    public void removeStyleChangeListener(StyleChangeListener l) {
        _ssupport.removeStyleChangeListener(l);
    }

    /** A border look of the combo box, drawn as its icon. */
    public abstract static class BorderImpl implements Icon {
        private final Border border;
        private final String text;

        public BorderImpl(Border border, String text) {
            this.border = border;
            this.text = text;
        }

        public Border getBorder() {
            return border;
        }

        public abstract BorderSettingPanel createSettingPanel();

        /** Whether the border is of this look. */
        public boolean accept(Border b) {
            return border != null && b.getClass() == border.getClass();
        }

        public int getIconWidth() {
            return 40;
        }

        public int getIconHeight() {
            return 16;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (border != null) {
                border.paintBorder(c, g, x, y, getIconWidth(), getIconHeight());
            }
        }

        public String toString() {
            return text;
        }
    }

    private static final class Look extends BorderImpl {
        Look(Border border, String text) {
            super(border, text);
        }

        public BorderSettingPanel createSettingPanel() {
            return null;
        }
    }

    /** The settings of a border look. */
    public abstract static class BorderSettingPanel extends JPanel {
        public BorderSettingPanel(IlvBorderCustomizer customizer) {
        }

        public abstract Border createBorder();

        public abstract String getSettingTitle();

        public abstract boolean isConfigurable();
    }
}
