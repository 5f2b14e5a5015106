/*
 * Wraps an IlvFormattedDatePropertyEditor in a CustomCustomizer and can fix its preferred width
 * while keeping the inherited preferred height. The no-argument form leaves the name, frame,
 * preview and resources null and the width unset.
 */
package ilog.views.gantt.builder.editor.propertyeditors;

import ilog.views.builder.gui.CustomCustomizer;
import ilog.views.util.beans.editor.IlvFormattedDatePropertyEditor;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * An IlvFormattedDatePropertyEditor with label and width settings.
 */
public class IlvFormattedDateCustomizer
    extends CustomCustomizer
{
    /**
     * -1 means the inherited preferred width is kept.
     */
    private static final int UNSET_WIDTH = -1;

    public IlvFormattedDateCustomizer()
    {
        this(null, null, null, null, UNSET_WIDTH);
    }

    public IlvFormattedDateCustomizer(String propertyName, JFrame inputFrame,
                                      JLabel preview, ResourceBundle resources,
                                      int width)
    {
        super (new IlvFormattedDatePropertyEditor(), propertyName, inputFrame,
               preview, resources);
        // A width of 160 gives a preferred size 160 wide, at whatever height the customizer
        // already prefers.
        if (width != UNSET_WIDTH) {
            setPreferredSize(new Dimension(width, getPreferredSize().height));
        }
    }
    
    /**
     * Left empty, so the customizer never rewrites its label.
     */
    protected void updateLabel(JLabel label, String name, String value) {
    }
}
