/*
 * Offers the shapes of a palette's "Shapes" category in a combo box and turns a selection into CSS
 * declarations. The constructor loads the palette entries as ChoiceNode items. setPropertyValue
 * must run with the edited IlvGeneralPath before a selection fires, since it records the bounds
 * used for scaling. It also picks the first item from the event target rule's _shapeType
 * declaration. Each selection fires a style change carrying the scaled shape text and, when the
 * entry has one, its shape type.
 */
package ilog.views.gantt.builder.editor.propertyeditors;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.editor.IlvCSSMicroCustomizer;
import ilog.views.builder.event.IlvStyleChangeSupport;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.css.model.IlvRule;
import ilog.views.gantt.builder.editor.palette.IlvGanttPaletteModel;
import ilog.views.gantt.builder.editor.palette.IlvShapePaletteModel;
import ilog.views.graphic.IlvGeneralPath;
import ilog.views.util.beans.IlvPropertyEditorManager;
import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.cssbeans.IlvCSSBeans;
import ilog.views.util.swing.SwingFactories;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyEditor;
import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;

/**
 * This class implements a CSS property editor allowing end-users to choose a shape in a combo-box
 * among all the defined shapes of a palette.
 * <PRE>
 * &lt;property-editor label="${Builder.RealizationEditor.ShapeLabel}" 
 *    classname="ilog.views.gantt.builder.editor.propertyeditors.IlvCSSShapeChoiceEditor">
 * &lt;/property-editor&gt;
 * </PRE>     
 */
public class IlvCSSShapeChoiceEditor
    extends JComboBox
    implements IlvCSSPropertyEditor {

    /**
     * Companion declaration naming the chosen palette shape, read back by getShapeType to restore
     * the selection.
     */
    static private String SHAPE_TYPE_PROPERTY = "_shapeType";

    /**
     * Bounds of the edited shape, set in setPropertyValue; a chosen palette shape is scaled to
     * this size.
     */
    private Rectangle2D shapeBounds;
    private String propertyName;
    /**
     * Rule whose _shapeType is looked up in the document CSS; while null, getShapeType and
     * getDefaultShape both return -1.
     */
    private IlvRule eventTarget;
    private Vector choiceNodes;
    /**
     * Converts palette path text into a Shape, and the scaled Shape back into CSS text.
     */
    private PropertyEditor shapeEditor = IlvPropertyEditorManager.findEditor(Shape.class);
    private IlvStyleChangeSupport styleChangeSupport = new IlvStyleChangeSupport(this);
    private IlvBuilderDocument document;

    public IlvCSSShapeChoiceEditor(IlvBuilderDocument document,
                                   String property) {
        this.document = document;
        this.propertyName = property;

        IlvShapePaletteModel paletteModel = new IlvShapePaletteModel("data/looks/palette");
        Collection coll = paletteModel.getCategories();
        Object category = null;
        // Only the first category whose Id property is "Shapes" is used; with none, the combo
        // stays empty.
        for (Object cat : coll) {
            if ("Shapes".equals(paletteModel.getCategoryProperty(cat, "Id"))) {
                category = cat;
                break;
            }
        }
        this.choiceNodes = new Vector();
        if (category != null) {
            for (Object obj : paletteModel.getObjects(category)) {
                ChoiceNode choice = new ChoiceNode(paletteModel, obj);
                this.choiceNodes.add(choice);
            }
        }
        // The model wraps choiceNodes, so combo indices equal the vector indices returned by
        // getShapeType and getDefaultShape.
        this.setModel(new DefaultComboBoxModel(this.choiceNodes));

        // Action events from programmatic selection changes, such as setSelectedIndex in
        // setPropertyValue, can also fire a temporary change here.
        this.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireStyleChangeEvent(true);
                }
            });
    }
    
    public void setEventTarget(IlvRule rule){
        this.eventTarget = rule;
    }
    
    public void fireStyleChangeEvent(boolean temporary) {
        Object o = this.getSelectedItem();
        // An empty combo or a cleared selection fires nothing.
        if (!(o instanceof ChoiceNode)) return;
        
        ChoiceNode value = (ChoiceNode) o;        
        this.shapeEditor.setAsText(value.getText());
        Shape shape = (Shape) this.shapeEditor.getValue();
        GeneralPath gp = new GeneralPath(shape);                
        AffineTransform at = new AffineTransform();
        Rectangle2D b = shape.getBounds2D();
        // Scale factors map the palette shape's bounds onto the edited bounds. For example, a
        // palette width of 20 and an edited width of 100 give an xScale of 5. A zero size on
        // either side leaves that axis at 1.0.
        double xScale = (b.getWidth() > 0 && shapeBounds.getWidth() > 0) ?
            shapeBounds.getWidth() / b.getWidth() : 1.0;
        double yScale = (b.getHeight() > 0 && shapeBounds.getHeight() > 0) ?
            shapeBounds.getHeight() / b.getHeight() : 1.0;
        at.scale(xScale, yScale);
        gp.transform(at);
        // Storing the scaled path lets getAsText below serialize the scaled shape rather than the
        // palette original.
        this.shapeEditor.setValue(gp);
    
        IlvCSSDOMImplementation domImpl = IlvCSSBeans.createDOMImplementation();
        Declaration decl = domImpl.createDeclaration(propertyName);
        decl.setValue(this.shapeEditor.getAsText());
        Declaration[] decls;
        // The _shapeType declaration is sent only when the palette entry has a shape type.
        if (value.getShapeType() != null) {
            Declaration decl2 = domImpl.createDeclaration(SHAPE_TYPE_PROPERTY);
            decl2.setValue(value.getShapeType());
            decls = new Declaration[] {decl, decl2};
        } else {
            decls = new Declaration[] {decl};
        }
        // The last flag is the inverse of temporary, so combo actions, which pass true, send
        // non-final changes.
        this.styleChangeSupport.fireStyleChangeEvent(null, decls,
                                                     !temporary,
                                                     getAdditionalRules());
    }

    // implementation of IlvCSSMicroCustomizer

    public IlvCSSMicroCustomizer getCSSMicroCustomizer() {
        return this;
    }

    // implementation of IlvCSSPropertyEditor

    public Component getComponent() {
        return this;
    }

    public Object getPropertyValue(Object realToEdit) {
        // Always null; the chosen shape leaves this editor only through style change events.
        return null;
    }

    public void setPropertyValue(Object realToEdit, Object value) {
        // realToEdit must be an IlvGeneralPath; its current bounds become the scaling target.
        IlvGeneralPath gp = (IlvGeneralPath) realToEdit;
        this.shapeBounds = gp.getShape().getBounds2D();
        int selection = getShapeType();
        // The rectangle fallback applies only when the rule has no _shapeType. An unknown type
        // makes both lookups return -1, and setSelectedIndex(-1) clears the selection.
        if (selection == -1) {
            selection = this.getDefaultShape();
        }
        this.setSelectedIndex(selection);
    }

    // implementation of IlvCustomizer

    public void setObject(Object object) {
    }

    public void addStyleChangeListener(StyleChangeListener listener) {
        styleChangeSupport.addStyleChangeListener(listener);
    }

    public void removeStyleChangeListener(StyleChangeListener listener) {
        styleChangeSupport.removeStyleChangeListener(listener);
    }

    // implementation of IlvCSSMicroCustomizer

    public String getStateName() {
        return null;
    }

    public IlvRule[] getAdditionalRules() {
        return new IlvRule[0];
    }

    /**
     * Returns the index of the entry whose shape type equals the rule's _shapeType value. It
     * returns -1 when there is no rule, no such declaration, or no match.
     */
    public int getShapeType() {
        if (this.eventTarget == null)
            return -1;
        String shapeType = this.document.getCSS().getDeclarationValue(eventTarget, SHAPE_TYPE_PROPERTY, true);
        if (shapeType == null)
            return -1;

        for(int i=0; i<this.choiceNodes.size(); i++) {
            ChoiceNode n = (ChoiceNode) this.choiceNodes.get(i);
            if (n.getShapeType() != null && n.getShapeType().equals(shapeType)) {
                return i;
            }
        }
        return -1;
    }
 
    /**
     * Returns the index of the "rectangle" entry only when a rule is set and it lacks a _shapeType
     * declaration; otherwise it returns -1.
     */
    public int getDefaultShape() {
        if (this.eventTarget == null)
            return -1;

        String shapeType = this.document.getCSS().getDeclarationValue(eventTarget, SHAPE_TYPE_PROPERTY, true);
        if (shapeType != null)
            return -1;

        for(int i=0; i<this.choiceNodes.size(); i++) {
            ChoiceNode n = (ChoiceNode) this.choiceNodes.get(i);
            if (n.getShapeType() != null && n.getShapeType().equals("rectangle")) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Sizes the combo to fit its icon items.
     */
    @Override
    public Dimension getPreferredSize() {
        return SwingFactories.getIconComboBoxPreferredSize
            (this, super.getPreferredSize());
    }

    /**
     * Combo item that paints the palette icon and keeps the palette path text and shape type of
     * its entry.
     */
    private static class ChoiceNode implements Icon {
        private Icon icon;
        private String path;
        private String shapeType;
        public ChoiceNode(IlvShapePaletteModel paletteModel, Object obj) {
            // Icons come from the IlvGanttPaletteModel view of the palette, so this cast requires
            // the model to be one.
            IlvGanttPaletteModel gPaletteModel = (IlvGanttPaletteModel) paletteModel;
            this.icon = gPaletteModel.getObjectIcon(obj);
            this.path = paletteModel.getObjectPath(obj);
            this.shapeType = paletteModel.getObjectShapeType(obj);
        }
        public int getIconHeight() {
            return this.icon.getIconHeight();
        }
        public int getIconWidth() {
            return this.icon.getIconWidth();
        }
        public void paintIcon(Component c, Graphics g, int x, int y) {
            this.icon.paintIcon(c, g, x, y);
        }
        /**
         * Path text that fireStyleChangeEvent passes to the shape editor's setAsText.
         */
        public String getText() {
            return this.path;
        }
        public String getShapeType() {
            return this.shapeType;
        }
    }
}
