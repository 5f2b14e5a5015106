/*
 * Supplies the Gantt builder palette with categories and items taken from the file system: each
 * subdirectory of the root path is a category, and each file in it whose name ends in "igpr"
 * becomes a Look item. Category names, descriptions and properties come from a "category" resource
 * bundle found for that directory, falling back to the directory name or a fixed text. Each Look
 * loads its project into the one shared viewer, keeps the style sheet URL, and renders an icon
 * from the first element in preorder. getDecorationRules builds a temporary chart from the item's
 * "-deco.css" sheet and stores its CSS model, which getCSS returns, so getCSS is null until
 * getDecorationRules has run.
 */
package ilog.views.gantt.builder.editor.palette;

import ilog.views.builder.gui.palette.IlvPaletteModel;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModel;
import ilog.views.css.model.IlvRuleModelImpl;
import ilog.views.css.model.gantt.IlvGanttCSS;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.internal.IlvURLUtil;

import java.awt.Image;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class implements the model for the palette panel of the Gantt builder.
 */
public class IlvGanttPaletteModel implements IlvPaletteModel {

    private String rootPath;
    /**
     * A single viewer is shared by every Look this model builds; each Look loads its own project
     * into it in turn, so afterwards it holds the last project loaded.
     */
    private IlvGanttObjectViewer lookViewer =
        new IlvGanttObjectViewer();
    /**
     * Assigned only by getDecorationRules and returned by getCSS; null before the first call and
     * replaced on every call.
     */
    private IlvGanttCSS css;

    /**
     * Constructor
     *
     * @param rootPath Palette root path
     */
    public IlvGanttPaletteModel(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * Returns the viewer used to load the palette looks.
     *
     * @return Gantt object viewer
     */
    protected IlvGanttObjectViewer getLookViewer() {
        return lookViewer;
    }

    /**
     * Palette
     */
    public Collection getCategories() {
        // listFiles returns null when the root path is not a readable directory, and the check
        // below turns that into an empty list.
        File[] files = new File(this.rootPath).
            listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return new File(dir, name).isDirectory();
                }
            });
        if (files != null) {
            return Arrays.asList(files);
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    public String getCategoryName(Object category) {
        File catFile = (File)category;
        ResourceBundle rb;
        // The bundle is looked up again on every call with the current locale; nothing is cached
        // here.
        rb = loadBundle(catFile,"category", IlvLocaleUtil.getCurrentLocale());
        if (rb != null) {
            try {
                return rb.getString("Name");
            } catch (MissingResourceException e) {
                // A bundle without a "Name" key falls back to the directory's simple name, just as
                // a missing bundle does.
                return catFile.getName();
            }
        } else {
            return catFile.getName();
        }
    }

    public String getCategoryDescription(Object category) {
        ResourceBundle rb = loadBundle((File)category,"category", IlvLocaleUtil.getCurrentLocale());
        if (rb != null) {
            try {
                return rb.getString("Description");
            } catch (MissingResourceException e) {
                return "No Description for this category";
            }
        } else {
            return "No Description for this category";
        }
    }

    public boolean isCategoryLongDescription(Object category) {
        return false;
    }

    public String getCategoryProperty(Object category, String keyword) {
        File catFile=(File)category;
        ResourceBundle rb;
        rb = loadBundle(catFile,"category", IlvLocaleUtil.getCurrentLocale());
        if (rb != null) {
            try {
                // A key absent from the bundle yields the directory name rather than null, so a
                // caller cannot tell a missing property from one whose value equals that name.
                return rb.getString(keyword);
            } catch (MissingResourceException e) {
                return catFile.getName();
            }
        } else {
            return catFile.getName();
        }
    }

    public Collection getObjects(Object category) {
        File dir = (File)category;
        // The suffix test has no dot, so both "blue.igpr" and "bigpr" match.
        File[] setups = dir.listFiles(new FilenameFilter() {
                public boolean accept(File directory, String name) {
                    return name.endsWith("igpr");
                }
            });

        List list = new LinkedList();
        for (int i = 0; i < setups.length; i++) {
            try {
                // A file whose Look fails to build is printed and skipped, so the list can be
                // shorter than the number of matched files.
                list.add(new Look(setups[i],lookViewer));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Palette item
     */
    public Icon getObjectIcon(Object object) {
        return ((Look)object).getIcon();
    }

    public String getObjectShortDescription(Object object) {
        return ((Look)object).getShortDescription();
    }

    public String getObjectId(Object object) {
        return ((Look)object).getID();
    }

    public String getObjectLongDescription(Object object) {
        return null;
    }

    public URL getObjectStyleSheet(Object object) {
        return ((Look)object).getStyleSheet();
    }

    public IlvRule[] getDecorationRules(Object object) {
        // A new chart is made on each call, only to read the decoration sheet.
        IlvHierarchyChart chart = new IlvGanttChart();
        URL ss = getObjectStyleSheet(object);
        try {
            // The decoration sheet is named after the item's sheet, e.g. "file:/p/blue.css"
            // becomes "file:/p/blue-deco.css"; if this fails the error is printed and the rules
            // are read from the chart as it stands.
            URL decaUrl = new URL(stripExtension(ss.toExternalForm())+"-deco.css");
            String[] ssArray = new String[1];
            ssArray[0] = decaUrl.toString();
            chart.setStyleSheets(ssArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in a field so that getCSS, which the wizard uses to find additional rules, works on
        // the same model these rules came from.
        css = new IlvGanttCSS(chart, null);
        return ((IlvRuleModelImpl)css).getAllRules(false);
    }

    public IlvRuleModel getCSS() {
        return css;
    }

    private String stripExtension(String str) {
        // The cut is at the last dot in the whole string, e.g. "file:/p/blue.css" gives
        // "file:/p/blue"; with no dot the string is returned unchanged.
        int index = str.lastIndexOf('.');
        if (index >= 0) {
            return str.substring(0,index);
        } else {
            return str;
        }
  }

    /**
     * First tries a base name built from the file path with separators turned into dots, e.g.
     * "pal/shapes" with base "category" gives "pal.shapes.category"; if that fails, loads base
     * through a class loader whose only URL is the given directory. Returns null when both
     * attempts fail.
     */
    private static ResourceBundle loadBundle(File file, String base, Locale locale) {
        ResourceBundle res = null;
        try {
            String name;
            name = file.toString().replace(File.separatorChar,'.')+'.'+base;
            // getBundle throws MissingResourceException when nothing is found, which sends control
            // to the fallback lookup.
            res = ResourceBundle.getBundle(name,locale);
        } catch (Exception e1) {
            try {
                res = ResourceBundle.
                    getBundle(base, locale,
                              new URLClassLoader(new URL[] {
                                  IlvURLUtil.convertFileToAbsoluteURL(file, true) }));
            } catch (Exception e2) {
            }
        }
        return res;
    }
    
    /**
     * A palette item built from one project file; the constructor loads the file into the given
     * viewer and then renders the icon, so createIcon relies on the viewer state that initialize
     * has just set.
     */
    protected static class Look {

        private static final String SHORT_DESCRIPTION_KEY = "ShortDescription";
        private URL styleSheet;
        private ImageIcon icon;
        private String shortDescription;
        private String id = null;

        public Look(File f, IlvGanttObjectViewer io) throws Exception {
            initialize(f,io);
            createIcon(io);
        }

        protected void initialize(File f, IlvGanttObjectViewer io) throws Exception {
            // Loading a project replaces the viewer's content, and the style sheet is read right
            // after so that it belongs to this file.
            io.setProject(IlvURLUtil.convertFileToAbsoluteURL(f, true));
            styleSheet = io.getStyleSheet();
            String name = f.getName();
            int pos = name.lastIndexOf('.');
            // pos > 0 keeps names that start with a dot whole: "blue.igpr" becomes "blue", while
            // ".igpr" stays ".igpr".
            if (pos > 0) name= name.substring(0,pos);
            // The bundle is named after the file itself and looked up in its parent directory with
            // the default locale, whereas the category lookups use the current locale.
            ResourceBundle rb = loadBundle(f.getParentFile(),name,Locale.getDefault());
            try {
                shortDescription = rb != null ? (String) rb.getObject(SHORT_DESCRIPTION_KEY) : f.getName();
            } catch (MissingResourceException e) {
                shortDescription = f.getName();
            }
        }

        protected void createIcon(IlvGanttObjectViewer io) {
            IlvGanttModel m = io.getChart().getGanttModel();
            // Only the first element of the preorder walk from the root is used; if there is none,
            // id and icon both stay null.
            Iterator it = m.activityPreorderIterator(m.getRootActivity());
            if (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof IlvActivity) {
                    // The ID is taken only when that element is an activity, but the icon is
                    // attempted either way.
                    id = ((IlvActivity)obj).getID();
                }
                Image icon = io.createIcon(obj,0,0);
                if (icon != null) {
                    this.icon = new ImageIcon(icon);
                }
            }
        }

        public URL getStyleSheet() {
            return styleSheet;
        }

        protected void setIcon(ImageIcon icon) {
            this.icon = icon;
        }

        public ImageIcon getIcon() {
            return icon;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        protected void setID(String id) {
            this.id = id;
        }

        public String getID() {
            return id;
        }
    }
}
