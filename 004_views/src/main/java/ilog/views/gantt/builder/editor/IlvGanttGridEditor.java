/*
 * Keeps a static registry that pairs each grid class (horizontal, vertical and weekend) with a
 * factory that creates that grid's editor, and exposes it through Handler. Registration appends a
 * class and then its factory, so the list runs class, factory, class, factory.
 * Handler.getFactories passes that same list object, not a copy, to the CustomizerHandler base.
 * The three private editor subclasses add nothing, so each grid type gets the base Gantt
 * customizer behaviour under its own editor class.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.graphic.grid.IlvHorizontalGanttGrid;
import ilog.views.gantt.graphic.grid.IlvVerticalGanttGrid;
import ilog.views.gantt.graphic.grid.IlvWeekendGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Property editors for grids.
 */
public class IlvGanttGridEditor
    extends IlvGanttObjectFormCustomizer
{
    /**
     * Declared before the static block so it is already assigned when that block's registrations
     * run, because Java runs static initializers in text order.
     */
    private static List gridEditorFactories = new ArrayList();

    static {
        // Each factory ignores the bean it receives and returns a new editor on every call.
        IlvGanttGridEditor.RegisterEditorFactory(
            IlvHorizontalGanttGrid.class,
            new IlvObjectFormCustomizer.EditorFactory()
            {
                public IlvObjectFormCustomizer createEditor(Object bean)
                {
                    return new IlvHorizontalGanttGridEditor();
                }
            }
        );

        IlvGanttGridEditor.RegisterEditorFactory(
            IlvVerticalGanttGrid.class,
            new IlvObjectFormCustomizer.EditorFactory()
            {
                public IlvObjectFormCustomizer createEditor(Object bean)
                {
                    return new IlvVerticalGanttGridEditor();
                }
            }
        );

        IlvGanttGridEditor.RegisterEditorFactory(
            IlvWeekendGrid.class,
            new IlvObjectFormCustomizer.EditorFactory()
            {
                public IlvObjectFormCustomizer createEditor(Object bean)
                {
                    return new IlvWeekendGridEditor();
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
        // The class goes in first and the factory second, which keeps the pairs aligned.
        // Registering a class again appends a second pair rather than replacing the first.
        IlvGanttGridEditor.gridEditorFactories.add(beanClass);
        IlvGanttGridEditor.gridEditorFactories.add(factory);
    }

    public static class Handler
        extends CustomizerHandler
    {
        public Handler(IlvGanttBuilderDocument doc)
        {
            super(doc);
        }

        protected List getFactories()
        {
            // Returns the live shared list, so a factory registered later through
            // RegisterEditorFactory is also seen here.
            return gridEditorFactories;
        }
    }

    private static class IlvHorizontalGanttGridEditor
        extends IlvGanttGridEditor
    {
        public IlvHorizontalGanttGridEditor()
        {
        }
    }

    private static class IlvVerticalGanttGridEditor
        extends IlvGanttGridEditor
    {
        public IlvVerticalGanttGridEditor()
        {
        }
    }

    private static class IlvWeekendGridEditor
        extends IlvGanttGridEditor
    {
        public IlvWeekendGridEditor()
        {
        }
    }

}
