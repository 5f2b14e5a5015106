/*
 * Supplies the form customizer for Gantt sheets and a registry that pairs IlvGanttSheet with a
 * factory for this editor. As in the other editors here, the registry is a static list of
 * alternating bean class and factory, returned by Handler.getFactories. The only behaviour added
 * over the base customizer is in createPropertyEditor. After the superclass builds each property
 * editor, the background pattern location editor gets a localized dialog title attached as a
 * client property.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.builder.gui.csseditors.IlvCSSURLPropertyEditor;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.IlvResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * <p>
 * Customizer for the Gantt sheets.
 */
public class IlvGanttSheetEditor
    extends IlvGanttObjectFormCustomizer
{
    private static List<Object> sheetEditorFactories = new ArrayList<Object>();

    /**
     * Loaded for the current locale when the class is initialized, before the static block below,
     * and reused for every lookup afterwards.
     */
    private static ResourceBundle resourceBundle =
        IlvResourceUtil.getBundle(
            "ilog.views.gantt.builder.editor.IlvGanttSheetCustomizerForm",
            IlvLocaleUtil.getCurrentLocale(),
            IlvGanttSheetEditor.class.getClassLoader());


    static {
        IlvGanttSheetEditor.RegisterEditorFactory(
            IlvGanttSheet.class,
            new IlvObjectFormCustomizer.EditorFactory()
            {
                public IlvObjectFormCustomizer createEditor(Object bean)
                {
                    return new IlvGanttSheetEditor();
                }
            }
        );
    }

    /**
     * Registers a factory to create an object editor for the specified bean
     * class.
     */
    public static void RegisterEditorFactory(Class beanClass,
                                             EditorFactory factory)
    {
        // Appends the class and then the factory, keeping the list in alternating pairs.
        sheetEditorFactories.add(beanClass);
        sheetEditorFactories.add(factory);
    }

    @Override
    protected IlvCSSPropertyEditor createPropertyEditor(String name,
                                                        Class realType,
                                                        Class propertyType,
                                                        Element styleElement,
                                                        IlvFormReaderContext context)
    {
        IlvCSSPropertyEditor editor;
        // The superclass always builds the editor. This override only adds to the one for the
        // background pattern property.
        editor = super.createPropertyEditor(name, realType, propertyType,
                                            styleElement, context);

        if ("backgroundPatternLocation".equals(name)) {
            // Assumes the superclass returns a URL editor whose inner property editor is a
            // JComponent for this property; otherwise the casts throw ClassCastException.
            // getString throws MissingResourceException if the key is absent from the bundle.
            IlvCSSURLPropertyEditor urlEditor =
                    (IlvCSSURLPropertyEditor) editor;
            ((JComponent) urlEditor.getPropertyEditor()).
                    putClientProperty(
                            "__PSheetDialogTitleKey",
                            resourceBundle.getString(
                                "GanttSheetCustomizer.Appearance.BackgroundPattern.DialogTitle"
                            )
            );
        }

        return editor;
    }

    public static class Handler
        extends CustomizerHandler
    {

        public Handler(IlvGanttBuilderDocument doc)
        {
            super(doc);
        }

        @Override
        protected List getFactories()
        {
            return sheetEditorFactories;
        }

    }

}
