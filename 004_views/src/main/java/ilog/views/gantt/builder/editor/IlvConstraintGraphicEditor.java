/*
 * Supplies the form customizer for constraint graphics and gives their "lineStyle" property a
 * line-style editor. It uses the same class and factory pair registry as the activity editor, but
 * keeps a separate list of its own. Handler returns that list to its base class through
 * getFactories.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.builder.gui.csseditors.IlvCSSCustomPropertyEditor;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.graphic.IlvConstraintGraphic;
import ilog.views.util.beans.editor.IlvLineStylePropertyEditor;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Form customizer for a <code>IlvConstraintGraphic</code>.
 */
public class IlvConstraintGraphicEditor
    extends IlvGanttObjectFormCustomizer
{
    // List of editor factories, stored as class and factory pairs.
    private static List editorFactories = new ArrayList();
    static {
        // Each request for an IlvConstraintGraphic target creates a new instance of this same
        // editor class.
        registerEditorFactory(IlvConstraintGraphic.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvConstraintGraphicEditor();
            }
        });
    }

    /**
     * Creates a new constraint graphic editor.
     */
    public IlvConstraintGraphicEditor() {}

    protected IlvCSSPropertyEditor createPropertyEditor(String name,
                                                        Class type,
                                                        Class javaType,
                                                        Element element,
                                                        IlvFormReaderContext ctx) {
        // "lineStyle" gets a line-style editor, and every other property uses the inherited
        // editors.
        if ("lineStyle".equals(name)) {
            return new IlvCSSLineStylePropertyEditor(name);
        } else {
            return super.createPropertyEditor(name,
                                              type,
                                              javaType,
                                              element,
                                              ctx);
        }
    }

    /**
     * Appends a class and then its factory to this class's own list. Entries here are separate
     * from the activity editor's registry.
     */
    public static void registerEditorFactory(Class c, EditorFactory f) {
        editorFactories.add(c);
        editorFactories.add(f);
    }

    /**
     * Form customizer handler for Gantt charts.
     */
    public static class Handler
        extends CustomizerHandler
    {
      /**
       * Creates a new handler.
       * @param document Document associated to the handler.
       */
        public Handler(IlvGanttBuilderDocument document) {
            super(document);
        }

        /**
         * Returns the shared static list itself, so pairs registered at any time are visible
         * through it.
         */
        protected List getFactories() {
            return editorFactories;
        }
    }

    /**
     * Specialized editor for line style property.
     */
    public static class IlvCSSLineStylePropertyEditor
        extends IlvCSSCustomPropertyEditor
    {
        /**
         * Wraps an IlvLineStylePropertyEditor under the given CSS property name.
         */
        public IlvCSSLineStylePropertyEditor(String name) {
            super(name, new IlvLineStylePropertyEditor());
        }

    }
}
