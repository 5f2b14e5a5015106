/*
 * Registers IlvCSSTimeScale with a factory for a time scale editor and exposes that registry
 * through Handler. The registry is a static list that alternates bean class and factory. Handler
 * returns the list itself, so later registrations are seen as well. The private subclass adds
 * nothing to the base customizer.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.styling.IlvCSSTimeScale;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Time scale editor.
 */
public class IlvTimeScaleEditor
    extends IlvGanttObjectFormCustomizer
{
    private static List timeScaleEditorFactories = new ArrayList();

    static {
        IlvTimeScaleEditor.RegisterEditorFactory(
            IlvCSSTimeScale.class,
            new IlvObjectFormCustomizer.EditorFactory()
            {
                public IlvObjectFormCustomizer createEditor(Object bean)
                {
                    // Creates a new editor on every call. The bean argument is not examined.
                    return new IlvCSSTimeScaleEditor();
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
        // The class goes first and the factory second, keeping the entries in pairs.
        IlvTimeScaleEditor.timeScaleEditorFactories.add(beanClass);
        IlvTimeScaleEditor.timeScaleEditorFactories.add(factory);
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
            return IlvTimeScaleEditor.timeScaleEditorFactories;
        }
    }

    private static class IlvCSSTimeScaleEditor
        extends IlvTimeScaleEditor
    {
        public IlvCSSTimeScaleEditor()
        {
        }
    }
}
