/*
 * Extends the border customizer with an optional default border entry. addDefaultBorder records
 * the border and adds a combo item for it. Selecting that item makes fireStyleChangeEvent send a
 * declaration carrying only the property name, instead of the border's CSS. setObject shows any
 * split pane border as the default entry once a default exists.
 */
package ilog.views.gantt.builder.editor.propertyeditors;

import ilog.views.applications.util.wizard.IlvMessagesSupport;
import ilog.views.builder.gui.IlvBorderCustomizer;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Specific customizer used to customize borders of Gantt objects
 */
public class IlvGanttBorderCustomizer
    extends IlvBorderCustomizer {
    /**
     * The default border offered in the borders combo list. Selecting it
     * removes the property.
     */
    private Border defaultBorder = null;
    /**
     * Message bundle supplying the default entry's label.
     */
    private IlvMessagesSupport messages = 
        new IlvMessagesSupport(
            "ilog.views.gantt.builder.editor.propertyeditors.editors");

    public IlvGanttBorderCustomizer(JFrame f, String propertyName) {
        super(f, propertyName);
    }

    /**
     * Replaces a split pane border with the default border, if one is set,
     * before displaying it.
     */
    @Override
    public void setObject(Object border) {
        // Without a default border, split pane borders are passed through unchanged.
        if (border instanceof BasicBorders.SplitPaneBorder &&
            defaultBorder != null)
            border = defaultBorder;   
        super.setObject(border);
    }

    @Override
    public void fireStyleChangeEvent(boolean temp) {
        // Identity test: only the exact default instance counts as selecting the default entry.
        if (defaultBorder != null && 
            defaultBorder == getSelectedBorder()) {
          // Remove the property
          Declaration decl = 
            IlvCSSBeans.createDOMImplementation().createDeclaration(getPropertyName());
          Declaration[] decls = new Declaration[] { decl };
          // Sent as final whatever temp is, and with no additional rules.
          super._ssupport.fireStyleChangeEvent(null, decls, true, null);
        }
        else
          super.fireStyleChangeEvent(temp);
    }

    /**
     * Add default borders to the borders combo list
     */
    public void addDefaultBorder(Border border) {
        if (border != null) {
            defaultBorder = border;
            // The entry's accept is true when the candidate's class is the default's class or a
            // superclass of it.
            GanttBorderImpl gb = new GanttBorderImpl(defaultBorder, 
                        messages.getMessage("Builder.GanttBorderEditor.DefaultLook")) {
                public IlvBorderCustomizer.BorderSettingPanel createSettingPanel() {
                    // Creating this panel overwrites defaultBorder, so a split pane default
                    // becomes a GanttInsideBorder at that point.
                    return new GanttBorderSetting(defaultBorder);
                }
                public boolean accept(Border obj) {
                    return obj.getClass().isAssignableFrom(
                        defaultBorder.getClass());
                }
            };
            _borderBox.addItem(gb);
        }
    }

    private class GanttBorderSetting
        extends IlvBorderCustomizer.BorderSettingPanel{

        public GanttBorderSetting(Border b) {
            super(IlvGanttBorderCustomizer.this);
            if (b instanceof BasicBorders.SplitPaneBorder) {
                b = new GanttInsideBorder();
            }
            // This writes the outer customizer's field, which setObject and fireStyleChangeEvent
            // then compare against.
            defaultBorder = b;
        }
        public Border createBorder() {
            return defaultBorder;
        }
        public String getSettingTitle() {
            return "not needed";
        }
        /**
         * The default entry offers no settings to edit.
         */
        public boolean isConfigurable() {
            return false;
        }
    }

    protected static abstract class GanttBorderImpl
        extends IlvBorderCustomizer.BorderImpl {
        /**
         * Gives paintBorder a split pane to draw against when painting the combo icon.
         */
        private  JSplitPane splitPane = new JSplitPane();

        public GanttBorderImpl(Border borderX, String text) {
            super(borderX, text);
        }
        public void paintIcon(Component c, Graphics g, int iconX, int iconY) {
            if (getBorder() == null)
                return;
            // Fills the icon area with the panel background first, so the border is drawn on a
            // plain panel-coloured square.
            g.setColor(UIManager.getColor("Panel.background"));
            g.fillRect(iconX, iconY, getIconWidth(), getIconHeight());
            getBorder().paintBorder(splitPane, g, iconX, iconY, getIconWidth(), getIconHeight());
	}
    }
}
