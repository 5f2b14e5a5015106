/*
 * Edits a composite-graphic activity renderer by nesting the customizer of its graphic inside this
 * form. setObject finds or creates the Subobject CSS rule for the graphic, makes it the event
 * target of the nested customizer and listens to it. Each change the nested customizer reports is
 * forwarded to this editor's listeners, and then the renderer is rebuilt from the selected rule.
 * The updatingFromRule flag lets that rebuild update the edited object without tearing down and
 * recreating the nested customizer.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.IlvGraphic;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.editor.IlvCSSCustomizer;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.builder.gui.IlvCustomizerHandler;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvSelector;
import ilog.views.gantt.graphic.renderer.composite.IlvActivityCompositeGraphicRenderer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.util.css.parser.Declaration;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class IlvActivityCompositeGraphicRendererEditor
    extends IlvActivityGraphicEditor
{
  
    static {
        // Runs once when the class is initialized, so composite graphics edited through the shared
        // factory registry get the Gantt composite-graphic editor.
        IlvActivityGraphicEditor
            .registerEditorFactory(IlvCompositeGraphic.class,
                                   new IlvObjectFormCustomizer.EditorFactory() {
                    public IlvObjectFormCustomizer createEditor(Object bean)
                    {
                        return new IlvGanttCompositeGraphicEditor();
                    }
                });
    }

    private IlvCSSCustomizer customizer = null;
    private IlvRule graphicRule;
    private IlvRule selectedRule;
    private CustomizerStyleChangeListener customizerListener;
    // if true, the object is refreshed from a rule without rebuilding the sub-customizer.
    private boolean updatingFromRule = false;
    private JPanel customizerPanel;
    
    protected void customizerInitialized() {
        customizerPanel =
            (JPanel)getComponentByName("customizerPanel");
        // BorderLayout lets the nested customizer, which is added at CENTER, fill the panel.
        customizerPanel.setLayout(new BorderLayout());
    }


    @Override
    public void setObject(Object object)
    {
        // Reassigning the current object does nothing, and objects that are not composite-graphic
        // renderers are ignored.
        if (object == getObject()) {
            return;
        }
        if (object instanceof IlvActivityCompositeGraphicRenderer) {
            super.setObject(object);
            if (!updatingFromRule) {
                // selectedRule must be read before getGraphicRule, which derives the graphic's
                // rule from it.
                selectedRule = getDocument().getSelectedEditableRule();
                IlvActivityCompositeGraphicRenderer renderer =
                    (IlvActivityCompositeGraphicRenderer)object;
                IlvGraphic graphic = renderer.getGraphic();
                graphicRule = getGraphicRule();
                IlvBuilderDocument doc = getDocument();
                IlvCustomizerHandler handler =
                    doc.getCustomizerHandler(graphic);
                if (handler != null) {
                    // The previous nested customizer and its listener are detached first. This
                    // keeps a single customizer in the panel and stops a stale listener from
                    // forwarding events.
                    if (customizer != null) {
                        customizer.removeStyleChangeListener(customizerListener);
                        customizerPanel.remove((Component)customizer);
                    }
                    customizer = handler.getCustomizer(doc, graphic);
                    customizer.setEventTarget(graphicRule);
                    customizer.setObject(graphic);
                    customizer.updateDeclarationIcons(doc);
                    customizerPanel.add((Component)customizer, BorderLayout.CENTER);
                    customizerListener = new CustomizerStyleChangeListener();
                    customizer.addStyleChangeListener(customizerListener);
                    customizer.customizerActivated(true);
                }
                // Revalidation makes Swing lay out and repaint the panel after its child component
                // was swapped.
                customizerPanel.invalidate();
                customizerPanel.validate();
                customizerPanel.repaint();
            }
        }
        else {
            return;
        }
    }


    protected boolean supportsEditAsText() {
        return false;
    }
    
    public IlvRule getGraphicRule() {
        IlvRule rule = null;
        // Only a graphic value starting with one of the three two-character prefixes is read as a
        // subobject reference. For example, "@#bar" yields the ID "bar", and the copied selector
        // becomes a Subobject selector with that ID. Any other value, or no value, returns null.
        String graphic = 
            getDocument().getCSS().getDeclarationValue(selectedRule,
                                                       "graphic");
        if (graphic != null && (graphic.startsWith("@+") || 
                                graphic.startsWith("@#") ||
                                graphic.startsWith("@="))) {
            String graphicId = graphic.substring(2);
            IlvRule tempRule = selectedRule.copy();
            IlvSelector selector = tempRule.getSelector(); 
            selector.setID(graphicId);
            selector.setType("Subobject");     
            tempRule.setSelector(tempRule.getSelector());
            rule =
                getDocument().getCSS().getSameRule(tempRule);
            // When the stylesheet holds no equal rule, the copy has its declarations cleared and
            // is announced through an Add event. That new empty rule then becomes the target.
            if (rule == null) {
                StyleChangeEvent event =
                    new StyleChangeEvent.Add(this, null, null, new IlvRule[] {
                            tempRule
                        });
                tempRule.setDeclarations(new Declaration[] { });
                getStyleChangeSupport().fireStyleChangeEvent(event);
                rule = tempRule;
            }
        } 
        return rule;
    }
    
    private void refreshFromRule(IlvRule rule) {
        // The flag is set around setObject so the call refreshes the object without replacing the
        // nested customizer. setObject still returns early if the rebuilt bean is the object
        // already shown.
        Object object = getDocument().makeBeanFromRule(rule);
        updatingFromRule = true;
        setObject(object);
        updatingFromRule = false;
    }
    
    class CustomizerStyleChangeListener
        implements StyleChangeListener {
        public void styleChange(StyleChangeEvent event) {            
            
              // The event is passed to this editor's own listeners first, and only then is the
              // renderer rebuilt from the selected rule.
              getStyleChangeSupport().fireStyleChangeEvent(event);
              refreshFromRule(selectedRule);                          

        }
    }
    
}
