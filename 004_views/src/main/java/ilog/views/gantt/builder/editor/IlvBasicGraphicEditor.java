/*
 * Holds reusable form customizers for basic graphics: a URL string property editor, a general-path
 * editor, a rectangle editor and an SVG graphic-set editor. The general-path editor replaces the
 * width, height and shape property editors with its own. Its width and height editors show the
 * path's bounding box, and when edited they turn the new size into a rescaled "shape" CSS
 * declaration. setObject fills them from the current bounds of the path.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.beans.editor.IlvShapePropertyEditor;
import ilog.views.builder.gui.IlvGraphicEditor;
import ilog.views.builder.gui.csseditors.IlvCSSCustomPropertyEditor;
import ilog.views.builder.gui.csseditors.IlvCSSNumberEditor;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.css.model.IlvRule;
import ilog.views.gantt.builder.editor.propertyeditors.IlvCSSShapeChoiceEditor;
import ilog.views.graphic.IlvGeneralPath;
import ilog.views.util.beans.editor.IlvURLStringPropertyEditor;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import org.w3c.dom.Element;

/**
 * Graphic editors that can be reused by more specific editors.
 */
public class IlvBasicGraphicEditor
    extends IlvGraphicEditor
{
    /**
     * Specialized editor for URL string property.
     */
    public static class IlvCSSURLStringPropertyEditor
        extends IlvCSSCustomPropertyEditor
    {
        /**
         * Wraps an IlvURLStringPropertyEditor so a plain string property can be edited as a URL
         * under the given CSS property name.
         */
        public IlvCSSURLStringPropertyEditor(String name) {
            super(name, new IlvURLStringPropertyEditor());
        }
    }
    
    /**
     * Form customizer for a <code>IlvGeneralPath</code>. Also provides
     * support for editing a shape.
     */
    public static class IlvGeneralPathEditor
        extends IlvGraphicEditor
    {
        /**
         * Set only when createPropertyEditor meets the "width", "height" or "shape" names in the
         * form, so each stays null if the form lacks that entry.
         */
        private ShapeBBoxEditor widthEditor;
        private ShapeBBoxEditor heightEditor;
        private IlvCSSShapeChoiceEditor shapeEditor;
        
        public IlvGeneralPathEditor () {
            // Links dependent components to the fillOn and strokeOn toggles. containsWhenNotFilled
            // is the only one registered with false instead of true.
            addEnabler(new BooleanEnabler(this, true), "fillPaint", "fillOn");
            addEnabler(new BooleanEnabler(this, false), "containsWhenNotFilled", "fillOn");
            addEnabler(new BooleanEnabler(this, true), "maximumStrokeWidth", "strokeOn");
            addEnabler(new BooleanEnabler(this, true), "stroke", "strokeOn");
            addEnabler(new BooleanEnabler(this, true), "strokePaint", "strokeOn");
        }

        protected IlvCSSPropertyEditor createPropertyEditor(String name,
                                                            Class type,
                                                            Class javaType,
                                                            Element element,
                                                            IlvFormReaderContext ctx) {
            // Both size editors edit the "shape" CSS property through ShapeBBoxEditor's
            // constructor. They differ only in the axis flag.
            if ("width".equals(name)) {
                widthEditor = new ShapeBBoxEditor(Integer.class, element, true, ctx);
                return widthEditor;
            } else if ("height".equals(name)) {
                heightEditor = new ShapeBBoxEditor(Integer.class, element, false, ctx);
                return heightEditor;
            } else if ("shape".equals(name)) {
                shapeEditor =
                    new IlvCSSShapeChoiceEditor(getDocument(), name);
                return shapeEditor;
            } else
                return super.createPropertyEditor(name,
                                                  type,
                                                  javaType,
                                                  element,
                                                  ctx);
        }
        
        public void setObject(Object object) {
            super.setObject(object);
            // The object must be an IlvGeneralPath. Its bounds are pushed into the size editors
            // with _silent raised, and _silent is lowered afterwards. For example, a path 40 wide
            // and 10 high shows 40 and 10.
            _silent = true;
            IlvGeneralPath gp = (IlvGeneralPath)object;
            if (widthEditor != null) {
                Rectangle2D r = gp.getShape().getBounds2D();
                widthEditor.setValue(r.getWidth());
                heightEditor.setValue(r.getHeight());
            }
            _silent = false;
        }

        public void setEventTarget(IlvRule rule) {
            super.setEventTarget(rule);
            // Forwards the rule to the shape choice editor created in createPropertyEditor.
            shapeEditor.setEventTarget(rule);
        }
        
        /**
         * Editor used to edit the width and height of a shape. Will
         * rescale the shape when modified.
         */
        private static class ShapeBBoxEditor
           extends IlvCSSNumberEditor
        {
            /**
             * True means this editor rescales along x, false means along y.
             */
            private boolean widthAxis;
            /**
             * Remembers the shape last seen or produced. getDeclarations rescales this stored
             * shape and uses it to render the declaration text.
             */
            private IlvShapePropertyEditor shapeProperty =
                new IlvShapePropertyEditor();
            
            public ShapeBBoxEditor(Class type, Element element, boolean xaxis,
                                   IlvFormReaderContext ctx) {
                super("shape", type, element, ctx);
                widthAxis = xaxis;
            }
            
            public void setPropertyValue(Object object, Object value) {
                // Stores the object's current shape for later rescaling. It then passes its
                // integer bounding-box width or height to the number editor; getBounds encloses
                // the shape, so fractional bounds are widened to whole pixels.
                Shape init = ((IlvGeneralPath)object).getShape();
                shapeProperty.setValue(init);
                Rectangle bbox = init.getBounds();
                super.setPropertyValue(object,
                                       new Integer(widthAxis ?
                                                   bbox.width :
                                                   bbox.height));
            }
            
            protected String getStringValue(double value) {
                // Shows whole numbers only. For example, 12.4 displays as "12" and 12.5 as "13".
                return Integer.toString((int)Math.round(value));
            }

            public Declaration[] getDeclarations() {
                Declaration decl =
                    IlvCSSBeans.createDOMImplementation().
                    createDeclaration("shape");
                // Get current shape
                Shape init = (Shape)shapeProperty.getValue();
                // Get new bbox
                double d = getValue();

                // Rescale shape
                GeneralPath gp = new GeneralPath();
                // The shape is appended into a new path, so the transform does not alter the
                // stored shape object.
                gp.append(init, false);
                Rectangle2D bbox = init.getBounds2D();
                AffineTransform scaling = new AffineTransform();

                // Scales about the origin, so coordinates are multiplied, not just the extent. For
                // example, width 50 set to 100 gives scale(2, 1), which moves a path starting at
                // x=10 to x=20. A zero width or height leaves the identity transform, which avoids
                // dividing by zero.
                if (widthAxis && bbox.getWidth() > 0) {
                    scaling.scale(d / bbox.getWidth(), 1);
                } else if (!widthAxis && bbox.getHeight() > 0) {
                    scaling.scale(1, d / bbox.getHeight());
                }
                gp.transform(scaling);
                
                // The rescaled path becomes the stored shape, and the declaration value is its
                // text form from the shape property editor.
                shapeProperty.setValue(gp);
                decl.setValue(shapeProperty.getAsText());
                
                return new Declaration[] { decl };
            }
        }
    }

  /**
   * Form customizer for a <code>IlvRectangle</code>.
   */
    public static class IlvRectangleEditor
        extends IlvGraphicEditor
    {
        
        /**
         * Creates a new rectangle editor.
         */
        public IlvRectangleEditor () { }

    }

  /**
   * Form customizer for a <code>IlvSVGGraphicSet</code>.
   */

    public static class IlvSVGGraphicSetEditor
        extends IlvGraphicEditor
    {

        protected IlvCSSPropertyEditor createPropertyEditor(String name,
                                                            Class type,
                                                            Class javaType,
                                                            Element element,
                                                            IlvFormReaderContext ctx) {
            // Only the exact name "URL" gets the URL string editor. Every other property falls
            // back to the inherited editors.
            if ("URL".equals(name)) {
                return new IlvCSSURLStringPropertyEditor(name);
            } else {
                return super.createPropertyEditor(name,
                                                  type,
                                                  javaType,
                                                  element,
                                                  ctx);
            }
        }
    }
}
