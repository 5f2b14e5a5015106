/*
 * Builds the form customizer shared by Gantt charts and schedule charts, and keeps their registry
 * of chart class and factory pairs for Handler. Once the form is built, customizerInitialized
 * links the bounded and unbounded radio buttons to the minimum and maximum visible time editors.
 * It enables those editors only when bounded is chosen and clears both when unbounded is chosen.
 * createPropertyEditor supplies Gantt editors for the border, insideBorder and dividerOpaqueMove
 * properties and leaves every other property to the superclass. The insideBorder editor targets
 * the first split pane found inside the document's chart and starts with the default border of a
 * new JSplitPane.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.builder.gui.CustomCustomizer;
import ilog.views.builder.gui.IlvGeneralObjectEditor;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.builder.editor.propertyeditors.IlvCSSBooleanChoicePropertyEditor;
import ilog.views.gantt.builder.editor.propertyeditors.IlvCSSGanttBorderPropertyEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

import org.w3c.dom.Element;

/**
 * Customizer for the Gantt charts.
 */
public class IlvHierarchyChartEditor
    extends IlvGanttObjectFormCustomizer
{
    /**
     * Set in customizerInitialized. The listener compares each event's source with these to tell
     * which button was chosen.
     */
    private JRadioButton unboundedRadio, boundedRadio;

    private CustomCustomizer minVisibleTimeEditor, maxVisibleTimeEditor;

    /**
     * Holds alternating bean class and factory entries, filled by the static block below and
     * returned by Handler.getFactories.
     */
    private static List editorFactories = new ArrayList();
    
    static {
        IlvHierarchyChartEditor.RegisterEditorFactory(
            IlvGanttChart.class,
            new IlvObjectFormCustomizer.EditorFactory()
            {
                public IlvObjectFormCustomizer createEditor(Object bean)
                {
                    return new IlvGanttChartEditor();
                }
            }
        );

        IlvHierarchyChartEditor.RegisterEditorFactory(
            IlvScheduleChart.class,
            new IlvObjectFormCustomizer.EditorFactory()
            {
                public IlvObjectFormCustomizer createEditor(Object bean)
                {
                    return new IlvScheduleChartEditor();
                }
            }
        );
    }

    @Override
    protected void customizerInitialized()
    {
        // Looked up by name in the built form, so the form must contain CustomCustomizer
        // components named minVisibleTime and maxVisibleTime; otherwise the cast fails.
        minVisibleTimeEditor = 
            (CustomCustomizer)getComponentByName("minVisibleTime");
        maxVisibleTimeEditor =
            (CustomCustomizer)getComponentByName("maxVisibleTime");

        // The visible time editors are only enabled when the bounded
        // button is selected; unbounded clears both values.
        ItemListener itemListener =
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        JRadioButton source = (JRadioButton) e.getSource();

                        // Deselection events are ignored. The ButtonGroup deselects the other
                        // button whenever one is chosen, so acting only on SELECTED handles each
                        // choice once.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            enableComponent(
                                "minVisibleTime",
                                minVisibleTimeEditor,
                                source == boundedRadio);
                            enableComponent(
                                "maxVisibleTime",
                                maxVisibleTimeEditor,
                                source == boundedRadio);
                            if (source == unboundedRadio) {
                                // Both editors are left holding null. That is the same state that
                                // selects unbounded when the form is initialized again.
                                maxVisibleTimeEditor.setValue(null);
                                minVisibleTimeEditor.setValue(null);
                            }
                        }
                    }
                };

        ButtonGroup gr = new ButtonGroup();
        unboundedRadio =
                (JRadioButton) getComponentByName("unboundedButton");
        unboundedRadio.addItemListener(itemListener);
        gr.add(unboundedRadio);

        boundedRadio =
                (JRadioButton) getComponentByName("boundedButton");
        boundedRadio.addItemListener(itemListener);
        gr.add(boundedRadio);

        // Unbounded is selected only when neither time is set. The listeners are added first, so
        // this selection already sets whether the time editors are enabled.
        if (minVisibleTimeEditor.getValue() == null
                && maxVisibleTimeEditor.getValue() == null) {
            unboundedRadio.setSelected(true);
        } else {
            // For example, a minimum that is set with a null maximum selects bounded, which fires
            // SELECTED and enables both time editors.
            boundedRadio.setSelected(true);
        }
    }

    @Override
    protected IlvCSSPropertyEditor createPropertyEditor(String name,
                                                        Class realType,
                                                        Class propertyType,
                                                        Element styleElement,
                                                        IlvFormReaderContext context)
    {
        IlvCSSPropertyEditor ed = null;
        // The border property always gets the Gantt border editor.
        if ("border".equals(name)) {
            ed = new IlvCSSGanttBorderPropertyEditor(styleElement);

        } else if ("insideBorder".equals(name)) {
            // Assumes the document is an IlvGanttBuilderDocument. If no split pane is found under
            // the chart, ed stays null and the superclass builds the editor instead.
            JSplitPane splitPane = findSplitPane(((IlvGanttBuilderDocument)getDocument()).getChart());
            if (splitPane != null) {
                ed = new IlvCSSGanttBorderPropertyEditor(styleElement);
                IlvCSSGanttBorderPropertyEditor ged =
                    (IlvCSSGanttBorderPropertyEditor) ed;
                ged.setRealObject(splitPane);
                // Calling getBorder on a new JSplitPane gives the look-and-feel default border for
                // split panes, which is passed to the editor as a default border.
                Border defaultBorder = newDefaultBorder(JSplitPane.class);
                ged.addDefaultBorder(defaultBorder);
            }
        } else if("dividerOpaqueMove".equals(name)) {
            ed = new IlvCSSBooleanChoicePropertyEditor(name,
                                                       styleElement,
                                                       context);
        }

        // Only the three named properties can get a custom editor here. A null ed falls through to
        // the superclass.
        if (ed != null) {
            return ed;
        }
        return super.createPropertyEditor(name, realType, propertyType,
                                          styleElement, context);
    }

    /**
     * Depth-first search: each child is tested before its own children are searched, and the first
     * JSplitPane reached is returned. The argument itself is never tested, only its descendants. A
     * non-Container argument, or a container with no children, gives null.
     */
    private JSplitPane findSplitPane(Component c)
    {
        JSplitPane sp = null;
        Component cs[] = null;
        if (c instanceof Container) {
            cs = ((Container) c).getComponents();
        }
        if (cs != null) {
            for (int i = 0; i < cs.length; i++) {
                if (cs[i] instanceof JSplitPane) {
                    return (JSplitPane) cs[i];
                }
                sp = findSplitPane(cs[i]);
                if (sp != null) {
                    return sp;
                }
            }
        }
        return null;
    }

    private Border newDefaultBorder(Class jcClass)
    {
        try {
            // Needs an accessible no-argument constructor. Instantiation and access failures are
            // swallowed and give null, and so does a class that is not a JComponent.
            Object obj = jcClass.newInstance();
            return obj instanceof JComponent
                   ? ((JComponent) obj).getBorder()
                   : null;
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return null;
    }

    public static void RegisterEditorFactory(
        Class beanClass,
        EditorFactory factory)
    {
        // The class goes first and then the factory, so the list stays in pairs.
        editorFactories.add(beanClass);
        editorFactories.add(factory);
    }

    private static class IlvGanttChartEditor
        extends IlvHierarchyChartEditor
    {
        public IlvGanttChartEditor()
        {
        }

        /**
         * The resource is resolved relative to this nested class, so the form XML must sit in its
         * package. A missing file fails at once with a RuntimeException instead of returning null.
         */
        protected URL getFormURL()
        {
            String url = "IlvHierarchyChartCustomizerForm.xml";
            URL _formURL = getClass().getResource(url);
            if (_formURL == null) {
                throw new RuntimeException("can't find resource: " + url);
            }
            return _formURL;
        }

    }

    private static class IlvScheduleChartEditor
        extends IlvHierarchyChartEditor
    {
        public IlvScheduleChartEditor()
        {
        }

        protected URL getFormURL()
        {
            // Loads the same form as the Gantt chart editor, so both chart types share one layout.
            String url = "IlvHierarchyChartCustomizerForm.xml";
            URL _formURL = getClass().getResource(url);
            if (_formURL == null) {
                throw new RuntimeException("can't find resource: " + url);
            }
            return _formURL;
        }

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
            return editorFactories;
        }
    }

}
