/*
 * Supplies JavaBeans introspection data for IlvCSSTable: a bean descriptor, fifteen property
 * descriptors and four icon variants. Every descriptor is built from beanClass with an option
 * array of alternating names and values, and each array names this class as the resource bundle.
 * The property list is merged through IlvBeanInfo.mergePropertyDescriptors, and icons fall back to
 * the superclass when no image loads.
 */
package ilog.views.gantt.styling;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean BeanInfo for {@link IlvCSSTable}.
 */
public class IlvCSSTableBeanInfo extends IlvBeanInfo {
    /**
     * Every descriptor below is built against this one class, so the property names must match
     * accessors that IlvCSSTable actually declares.
     */
    private static final Class beanClass = IlvCSSTable.class;

    /**
     * The bean descriptor uses the same resourceBundle option as every property, so all
     * introspection data for the table proxy comes from one bundle.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The option array is read as name/value pairs: here the single pair sets "resourceBundle"
        // to this class's fully qualified name.
        return createBeanDescriptor(beanClass,
                                    new Object[]{
                                        ("resourceBundle"),
                                        ("ilog.views.gantt.styling."
                                         + "IlvCSSTableBeanInfo")
                                    });
    }

    /**
     * No further BeanInfo objects are contributed, so introspection of IlvCSSTable relies on this
     * class and its superclass alone.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        return null;
    }

    /**
     * Describes the styleable table properties in a fixed order: ten backed by a getter and setter
     * pair on IlvCSSTable, then five tree settings that IlvCSSTable exposes through a setter only.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // There are no inherited descriptors to start from, so this stays null and is passed as
        // such to the merge below.
        PropertyDescriptor[] oldPropertyDescriptors = null;
        // With a null array the conditional takes its first branch, giving 0.
        int oldCount = oldPropertyDescriptors == null ?
            0 :
            oldPropertyDescriptors.length;
        // The first ten entries carry only the resource bundle pair. The last five add a
        // "setterName" pair first, naming the setter method, because IlvCSSTable has no matching
        // getter for showsRootHandles, rootVisible, expandsSelectedPaths, scrollsOnExpand or
        // toggleClickCount. A new styleable property needs a public accessor on IlvCSSTable with
        // the same name.
        PropertyDescriptor[] newPropertyDescriptors = new PropertyDescriptor[]{
            createPropertyDescriptor(beanClass,
                                     "background",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "foreground",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "font",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "gridColor",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "headerBackground",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "headerFont",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "headerForeground",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "columns",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "columnMargin",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "columnSelectionAllowed",
                                     new Object[]{
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "showsRootHandles",
                                     new Object[]{
                                         ("setterName"),
                                         ("setShowsRootHandles"),
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "rootVisible",
                                     new Object[]{
                                         ("setterName"),
                                         ("setRootVisible"),
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "expandsSelectedPaths",
                                     new Object[]{
                                         ("setterName"),
                                         ("setExpandsSelectedPaths"),
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "scrollsOnExpand",
                                     new Object[]{
                                         ("setterName"),
                                         ("setScrollsOnExpand"),
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
            createPropertyDescriptor(beanClass,
                                     "toggleClickCount",
                                     new Object[]{
                                         ("setterName"),
                                         ("setToggleClickCount"),
                                         ("resourceBundle"),
                                         ("ilog.views.gantt.styling."
                                          + "IlvCSSTableBeanInfo")
                                     }),
        };
        // The merge takes the null old array and the fifteen new descriptors for beanClass. The
        // final false flag is passed through unchanged.
        return IlvBeanInfo.mergePropertyDescriptors(beanClass,
                                                    oldPropertyDescriptors,
                                                    newPropertyDescriptors,
                                                    false);
    }

    /**
     * Maps each of the four standard BeanInfo icon kinds to its own GIF name, so the requested
     * size and color mode pick the file.
     */
    @Override
    public java.awt.Image getIcon(int iconKind) {
        // Stays null for an unrecognised kind or when the image for a known kind cannot be loaded,
        // which sends the request to the superclass below.
        java.awt.Image img = null;
        switch (iconKind) {
            // A 16 by 16 color request loads IlvCSSTableColor16.gif.
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvCSSTableColor16.gif");
                break;
            // A 32 by 32 color request loads IlvCSSTableColor32.gif.
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvCSSTableColor32.gif");
                break;
            // The monochrome kinds follow the same naming pattern, with "Mono" in place of
            // "Color".
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvCSSTableMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvCSSTableMono32.gif");
                break;
            // Any other kind value leaves img null.
            default:
                break;
        }
        // For example, if ICON_COLOR_32x32 is asked for and IlvCSSTableColor32.gif yields no
        // image, the superclass icon for that kind is returned instead.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
