/*
 * Palette model for shape items: each project file becomes a ShapeLook, which on top of what Look
 * records reads the "shape" value the chart's styling gives the root activity when styled as a
 * "Shape", and the "_shapeType" metadata of the first matching rule that has it. getObjectPath and
 * getObjectShapeType return these two values, and their casts require the objects to be
 * ShapeLooks.
 */
package ilog.views.gantt.builder.editor.palette;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.styling.IlvGanttBeansInterpretation;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.DeclarationValue;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.awt.Image;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

public class IlvShapePaletteModel
    extends IlvGanttPaletteModel
{
    public IlvShapePaletteModel(String rootPath) {
        super(rootPath);
    }

    /**
     * Styling
     */
    public static final String SHAPE_TYPE = "_shapeType";


    public String getObjectPath(Object object) {
        return ((ShapeLook)object).getShape();
    }

    public String getObjectShapeType(Object object) {
        return ((ShapeLook)object).getShapeType();
    }

    /**
     * Palette
     */
    public Collection getObjects(Object category) {

        File dir = (File)category;
        // Lists files the same way as the base model, but builds ShapeLooks and uses the base's
        // shared viewer through getLookViewer.
        File[] setups = dir.listFiles(new FilenameFilter() {
                public boolean accept(File directory, String name) {
                    return name.endsWith("igpr");
                }
            });

        List list = new LinkedList();
        for (int i = 0; i < setups.length; i++) {
            try {
                list.add(new ShapeLook(setups[i],getLookViewer()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    protected static class ShapeLook
        extends Look {

        private String shape;
        private String shapeType;

        public ShapeLook (File f, IlvGanttObjectViewer io) throws Exception {
            // The base constructor loads the project into io, so the chart read next belongs to
            // this file.
            super(f,io);
            IlvHierarchyChart chart = io.getChart();
            IlvGanttBeansInterpretation css =
                (IlvGanttBeansInterpretation)chart.getStylingManager().getBeansInterpreter();
            String type = "Shape";
            // A singleton CSS model for the root activity under the type "Shape", used by both
            // queries below.
            IlvCSSBeans.SingletonModel r = css.createSingletonCSSModel(chart.getStylingManager().getCSSModel(),
                                                                    chart.getGanttModel().getRootActivity(),
                                                                    type);


            DeclarationValue val = css.getDeclarations(r,type,type,null).getDeclarationValue("shape");
            // Stays null when the styling declares no "shape" value.
            shape = (val!=null)?val.getValueAsString():null;

            // Rules are scanned in the collection's order; the first "_shapeType" metadata found
            // ends both loops, and shapeType stays null if none has it.
            Collection c = css.getDebugRules(r,type,type,null,null);
            Iterator it = c.iterator();
            while (it.hasNext()) {
                Rule rule = (Rule)it.next();
                Iterator it2 = rule.getMetadata().iterator();
                while (it2.hasNext()) {
                    Declaration m = (Declaration)it2.next();
                    if (SHAPE_TYPE.equals(m.getProperty())) {
                        shapeType = m.getValue();
                        break;
                    }
                }
                if (shapeType != null) {
                    break;
                }
            }
        }

        /**
         * Same logic as the base createIcon, but goes through setID and setIcon because the fields
         * are private to Look.
         */
        protected void createIcon(IlvGanttObjectViewer io) {
            IlvGanttModel m = io.getChart().getGanttModel();
            Iterator it = m.activityPreorderIterator(m.getRootActivity());
            if (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof IlvActivity) {
                    setID(((IlvActivity)obj).getID());
                }
                Image icon = io.createIcon(obj,0,0);
                if (icon != null) {
                    setIcon(new ImageIcon(icon));
                }
            }
        }

        public String getShape()
        {
            return shape;
        }


        public String getShapeType()
        {
            return shapeType;
        }
    }
}
