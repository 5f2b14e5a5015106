/*
 * Registers IlvCSSTable with a factory for a table editor and exposes that registry through
 * Handler. The registry is a static list that alternates bean class and factory. The private
 * subclass adds nothing, so tables get the base Gantt customizer behaviour, including the date and
 * border editors registered by the superclass.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.styling.IlvCSSTable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Table editor.
 */
public class IlvTableEditor
    extends IlvGanttObjectFormCustomizer
{
    /**
     * Initialized before the static block below, which registers into it.
     */
    private static List tableEditorFactories = new ArrayList();

    static {
        IlvTableEditor.RegisterEditorFactory(
            IlvCSSTable.class,
            new IlvObjectFormCustomizer.EditorFactory()
            {
                public IlvObjectFormCustomizer createEditor(Object bean)
                {
                    return new IlvCSSTableEditor();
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
        // Adds the class and then the factory. A repeated class adds a second pair.
        IlvTableEditor.tableEditorFactories.add(beanClass);
        IlvTableEditor.tableEditorFactories.add(factory);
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
            return tableEditorFactories;
        }
    }

    private static class IlvCSSTableEditor
        extends IlvTableEditor
    {
        public IlvCSSTableEditor()
        {
        }
    }
}
