/*
 * Registers the Gantt editors used by the form customizers, once when the class is initialized:
 * CSS micro-editor factories for Date and Border values, and a bean property editor for Border.
 * All the work is in the static initializer. Java initializes a superclass before any subclass, so
 * creating any of the grid, sheet, chart, table or time scale editors that extend this class runs
 * these registrations first.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditorManager;
import ilog.views.gantt.builder.editor.propertyeditors.BorderPropertyEditor;
import ilog.views.gantt.builder.editor.propertyeditors.IlvCSSDatePropertyEditor;
import ilog.views.gantt.builder.editor.propertyeditors.IlvCSSGanttBorderPropertyEditor;
import ilog.views.util.beans.IlvPropertyEditorManager;

import java.util.Date;

import javax.swing.border.Border;

import org.w3c.dom.Element;

/**
 * <p>
 * An object form customizer for Gantt Studio editors.
 * <p>
 * It extends the
 * {@link ilog.views.builder.gui.IlvObjectFormCustomizer}
 * class and registers the Gantt-specific property editors for dates and
 * borders.
 */
public class IlvGanttObjectFormCustomizer
    extends IlvObjectFormCustomizer
{
    static {
        // Register micro-editor factory for Date
        IlvCSSPropertyEditorManager.RegisterMicroEditorFactory(
            Date.class,
            new IlvCSSPropertyEditorManager.CSSPropertyEditorFactory() {
                // Each call builds a new date editor bound to the given style element. The reader
                // context is not used.
                public IlvCSSPropertyEditor createPropertyEditor(
                    Element styleElement,
                    IlvFormReaderContext context)
                {
                    return new IlvCSSDatePropertyEditor(styleElement);
                }
            }
        );

        // Border values in forms get the Gantt border editor, built the same way for each style
        // element.
        IlvCSSPropertyEditorManager.RegisterMicroEditorFactory(
            Border.class,
            new IlvCSSPropertyEditorManager.CSSPropertyEditorFactory() {
                public IlvCSSPropertyEditor createPropertyEditor(
                    Element styleElement,
                    IlvFormReaderContext context)
                {
                    return new IlvCSSGanttBorderPropertyEditor(styleElement);
                }
            }
        );

        // Apart from the CSS micro-editors, this maps Border to BorderPropertyEditor in the
        // general bean property editor manager.
        IlvPropertyEditorManager.registerEditor(
            Border.class,
            BorderPropertyEditor.class);
    }
}
