/*
 * Connects Gantt renderer and graphic classes to the form customizers that edit their CSS rules,
 * and defines the activity bar, label and symbol editors. The static block fills one shared list
 * with class and factory pairs. Handler hands that list to its base class through getFactories.
 * The same block also registers global CSS micro-editor factories for URL and Shape property
 * types. The symbol editor works out in setEventTarget whether the symbol belongs to an activity
 * under a summary; in that case it keeps its "alignment" component disabled, even across later
 * setObject calls.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.gui.IlvGraphicEditor;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditorManager;
import ilog.views.builder.gui.csseditors.IlvCSSShapeEditor;
import ilog.views.builder.gui.csseditors.IlvCSSURLPropertyEditor;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvSelector;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.graphic.renderer.IlvActivityBar;
import ilog.views.gantt.graphic.renderer.IlvActivityCompositeRenderer;
import ilog.views.gantt.graphic.renderer.IlvActivityLabel;
import ilog.views.gantt.graphic.renderer.IlvActivitySummary;
import ilog.views.gantt.graphic.renderer.IlvActivitySymbol;
import ilog.views.gantt.graphic.renderer.IlvBasicActivityBar;
import ilog.views.gantt.graphic.renderer.IlvBasicActivitySymbol;
import ilog.views.gantt.graphic.renderer.composite.IlvActivityCompositeGraphicRenderer;
import ilog.views.graphic.IlvGeneralPath;
import ilog.views.graphic.IlvRectangle;
import ilog.views.graphic.IlvReliefRectangle;
import ilog.views.graphic.IlvShadowRectangle;
import ilog.views.graphic.IlvText;
import ilog.views.svg.IlvSVGGraphicSet;

import java.awt.Component;
import java.awt.Shape;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Editor for a Gantt chart's activity graphic.
 */
public class IlvActivityGraphicEditor
    extends IlvGanttObjectFormCustomizer
{
    // List of editor factories, stored as class and factory pairs.
    // IlvGanttCompositeGraphicEditor also registers into this list.
    private static List editorFactories = new ArrayList();
    static {
        // Each call appends a class and then its factory, so the list always holds an even number
        // of entries in registration order. IlvActivityBar and IlvBasicActivityBar are registered
        // separately but map to the same editor type.
        registerEditorFactory(IlvActivityBar.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvActivityBarEditor();
            }
        });
        registerEditorFactory(IlvBasicActivityBar.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvActivityBarEditor();
            }
        });
        // Both symbol classes map to IlvActivitySymbolEditor. The alignment locking logic
        // therefore applies to either kind of symbol.
        registerEditorFactory(IlvActivitySymbol.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvActivitySymbolEditor();
            }
        });
        registerEditorFactory(IlvBasicActivitySymbol.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvActivitySymbolEditor();
            }
        });
        registerEditorFactory(IlvActivityLabel.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvActivityLabelEditor();
            }
        });

        // Summaries and composite renderers share one editor type. Handler.supportsPropertySheet
        // still refuses a property sheet for summaries.
        registerEditorFactory(IlvActivitySummary.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object target) {
                return new IlvActivityCompositeRendererEditor();
            }
        });

        registerEditorFactory(IlvActivityCompositeRenderer.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object target) {
                return new IlvActivityCompositeRendererEditor();
            }
        });

        registerEditorFactory(IlvActivityCompositeGraphicRenderer.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvActivityCompositeGraphicRendererEditor();
            }
        });
        // All three rectangle classes get the same reusable rectangle editor from
        // IlvBasicGraphicEditor.
        registerEditorFactory(IlvReliefRectangle.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvBasicGraphicEditor.IlvRectangleEditor();
            }
        });
        registerEditorFactory(IlvShadowRectangle.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvBasicGraphicEditor.IlvRectangleEditor();
            }
        });
        registerEditorFactory(IlvRectangle.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvBasicGraphicEditor.IlvRectangleEditor();
            }
        });
        registerEditorFactory(IlvSVGGraphicSet.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvBasicGraphicEditor.IlvSVGGraphicSetEditor();
            }
        });

        // Goes into IlvCSSPropertyEditorManager's own registry, not into editorFactories. The
        // editor takes its property name and URL constraint from the "name" and "urlConstraint"
        // attributes of the form element, and the name is interned.
        IlvCSSPropertyEditorManager.RegisterMicroEditorFactory(URL.class,
            new IlvCSSPropertyEditorManager.CSSPropertyEditorFactory() {
                public IlvCSSPropertyEditor createPropertyEditor(Element element,
                                                                 IlvFormReaderContext context) {
                    return new IlvCSSURLPropertyEditor
                        (element.getAttribute("name").intern(),
                         element.getAttribute("urlConstraint"));
                }
        });

        // Text graphics reuse the generic text editor from IlvGraphicEditor. General paths get the
        // shape-aware editor defined in IlvBasicGraphicEditor.
        registerEditorFactory(IlvText.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvGraphicEditor.TextEditor();
            }
        });
        registerEditorFactory(IlvGeneralPath.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvBasicGraphicEditor.IlvGeneralPathEditor();
            }
        });

        // Registers a second global micro-editor, this one for Shape-typed properties. It reads
        // only the element's "name" attribute.
        IlvCSSPropertyEditorManager.RegisterMicroEditorFactory(Shape.class,
            new IlvCSSPropertyEditorManager.CSSPropertyEditorFactory() {
                public IlvCSSPropertyEditor createPropertyEditor(Element element,
                                                                 IlvFormReaderContext context) {
                    return new IlvCSSShapeEditor(element.getAttribute("name").intern());
                }
        });
    }

    /**
     * Creates a new object property editor.
     *
     * @param name Name of the property.
     * @param declarationClass Class of the CSS property declaration.
     * @param propertyClass Class of the Java bean property, or <code>null</code> if not
     * known.
     * @param editorElement Sub-element of the form element describing the property.
     * @param ctx Resource provider.
     * @return The created property editor, or <code>null</code> if no editor can be used for the property.
     */
    protected IlvCSSPropertyEditor createPropertyEditor(String name,
                                                        Class declarationClass,
                                                        Class propertyClass,
                                                        Element editorElement,
                                                        IlvFormReaderContext ctx)
    {
        // Delegates unchanged to the superclass. Every editor subclass declared here therefore
        // gets the inherited property editors unless it overrides this method again.
        return super.createPropertyEditor(name,
                                          declarationClass,
                                          propertyClass,
                                          editorElement,
                                          ctx);
    }

    /**
     * Filters out activity target-dependent pseudo selectors.
     * @param rule the rule
     * @return the rule, with filtered pseudo selectors
     */
    protected IlvRule filterActivityPseudos(IlvRule rule) {
        // Works on the rule returned by copy(), then writes the filtered pseudo-class list back
        // into that copy's selector and returns it.
        IlvRule result = rule.copy();
        IlvSelector sel = result.getSelector();
        String[] pseudos = sel.getPseudoClasses();
        ArrayList newPseudos = new ArrayList();
        // Drops only "parent", "leaf" and "milestone" and keeps every other pseudo-class in its
        // original order. For example, {"parent", "selected", "leaf"} becomes {"selected"}.
        for (int i = 0; i < pseudos.length; i++) {
            if (!("parent".equals(pseudos[i]) ||
                  "leaf".equals(pseudos[i]) ||
                  "milestone".equals(pseudos[i]))) {
                newPseudos.add(pseudos[i]);
            }
        }
        // If every pseudo-class was dropped, the selector gets a zero-length array, not null.
        String[] newPseudoClasses = new String[newPseudos.size()];
        newPseudos.toArray(newPseudoClasses);
        sel.setPseudoClasses(newPseudoClasses);
        result.setSelector(sel);
        return result;
    }

    /**
     * Nothing checks for duplicates, so registering the same class twice adds a second pair.
     * IlvGanttCompositeGraphicEditor also calls this from its own static block.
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

        @Override
        public boolean supportsPropertySheet(IlvBuilderDocument document, Object target) {
            // Summary activities never get a property sheet. Every other target defers to the base
            // handler's decision.
            if (target instanceof IlvActivitySummary)
                return false;
            return super.supportsPropertySheet(document, target);
        }

        @Override
        protected List getFactories() {
            // Returns the shared static list itself, not a copy. Pairs registered later, such as
            // the attachment-constraint entry, are therefore visible through it.
            return editorFactories;
        }

        @Override
        public void styleChange(StyleChangeEvent event) {
            // The base handler processes the event first. Only afterwards may the
            // composite-context property be cleared.
            super.styleChange(event);
            // Only events whose severity is exactly 100 clear the document's
            // "_ActivityCompositeContext" property. Any other severity leaves it as it is.
            boolean m = event.getSeverity() == 100;
            if (m) {
                getDocument().setProperty("_ActivityCompositeContext", null);
            }
        }
    }

    /**
     * Editor for IlvActivityBar graphic renderers.
     */
    private static class IlvActivityBarEditor
        extends IlvActivityGraphicEditor
    {
        /**
         * Creates a new editor.
         */
        public IlvActivityBarEditor() {}
        
        /**
         * The form is resolved relative to the runtime class's package. A missing resource fails
         * at once with a RuntimeException instead of returning null.
         */
        protected URL getFormURL() {
            String formURL = "IlvActivityBarCustomizerForm.xml";
            URL url = getClass().getResource(formURL);
            if (url == null)
                throw new RuntimeException("can't find resource: " + formURL);
            return url;
        }
    }

    /**
     * Editor for IlvActivityLabel graphic renderers.
     */
    private static class IlvActivityLabelEditor
        extends IlvActivityGraphicEditor
    {
        /**
         * Creates a new editor.
         */
        public IlvActivityLabelEditor() {}
    }

    /**
     * Editor for IlvActivitySymbol graphic renderers.
     */
    private static class IlvActivitySymbolEditor
        extends IlvActivityGraphicEditor
    {
        /**
         * Null until customizerInitialized runs. Every enableComponent call in this class passes
         * this cached component.
         */
        private Component alignmentComponent;

        /**
         * Starts true. Only setEventTarget writes this field: it unlocks the alignment, then locks it
         * again for a symbol under a summary.
         */
        private boolean alignmentEditable = true;

        /**
         * Creates a new editor.
         */
        public IlvActivitySymbolEditor() {}

        protected URL getFormURL() {
            String formURL = "IlvActivitySymbolCustomizerForm.xml";
            URL url = getClass().getResource(formURL);
            if (url == null)
                throw new RuntimeException("can't find resource: " + formURL);
            return url;
        }

        protected void customizerInitialized() {
            // Looks the component up once, after the form is built. Later enable and disable calls
            // then reuse it rather than searching again.
            this.alignmentComponent = getComponentByName("alignment");
        }

        public void setObject(Object obj) {
            // While alignment is locked, the component is enabled only for the duration of
            // super.setObject and disabled again afterwards. This keeps the lock in place when the
            // edited object changes.
            if (!alignmentEditable) {
                enableComponent("alignment", alignmentComponent, true);
            }
            super.setObject(obj);
            if (!alignmentEditable) {
                enableComponent("alignment", alignmentComponent, false);
            }
        }

        public void setEventTarget(IlvRule rule) {
            super.setEventTarget(rule);
            // Every call first unlocks alignment and re-enables it. A null rule, or the currently
            // selected editable rule itself, therefore always leaves alignment editable.
            alignmentEditable = true;
            enableComponent("alignment", alignmentComponent, true);
            if (rule != null) {
                // Check if we are trying to edit a symbol associated
                // to a summary activity.
                IlvRule currentRule =
                    getDocument().getSelectedEditableRule();

                if (rule != currentRule) {
                    // Locks only in one case: the rule must appear among the additional rules of
                    // the selected rule, and the selected rule's bean must be an
                    // IlvActivitySummary. A fresh HashSet is passed on each call.
                    if (getDocument().getCSS().
                        getAdditionalRules(currentRule,
                                           new IlvRule[] { currentRule },
                                           new HashSet(),
                                           false).contains(rule)) {
                        // The rule of the edited element is associated
                        // to the rule of the edited renderer.
                        Object ruleBean =
                            getDocument().makeBeanFromRule(currentRule);
                        if (ruleBean instanceof IlvActivitySummary) {
                            // We actually are editing the symbol of
                            // an activity associated to a summary activity.
                            alignmentEditable = false;
                        }
                    }
                }
            }
        }
    }
}
