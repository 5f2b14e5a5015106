/*
 * Describes IlvTableGanttModel as a JavaBean, with its texts taken from the resource bundle named
 * after this class. getPropertyDescriptors takes the descriptors inherited through the
 * superclass's bean info and merges them with four table-model properties. getIcon chooses an
 * image file by icon kind and falls back to the inherited icon when no image is loaded.
 */
package ilog.views.gantt.model.table;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Beaninfo for IlvTableGanttModel.
 */
public class IlvTableGanttModelBeanInfo extends IlvBeanInfo
{
    private static final Class beanClass =
        ilog.views.gantt.model.table.IlvTableGanttModel.class;

    public IlvTableGanttModelBeanInfo()
    {
        super();
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // Every descriptor, property and bean alike, names the same resource bundle. The FOLDER
        // and TOOLBAR keys both carry the value "JViews Gantt".
        return createBeanDescriptor(beanClass,
                                    new Object[] { "FOLDER", "JViews Gantt",
                                                   "TOOLBAR", "JViews Gantt",
                                                   "resourceBundle", "ilog.views.gantt.model.table.IlvTableGanttModelBeanInfo"});
    }

    public BeanInfo[] getAdditionalBeanInfo()
    {
        // Returning null means no additional BeanInfo objects are supplied.
        return null;
    }
    
    public Image getIcon(int iconKind)
    {
        Image image = null;
        // Only the four standard BeanInfo icon kinds load an image. Any other kind leaves image
        // null.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            image = this.loadImage("beans/images/IlvTableGanttModelColor16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            image = this.loadImage("beans/images/IlvTableGanttModelColor32.gif");
            break;
        case BeanInfo.ICON_MONO_16x16:
            image = this.loadImage("beans/images/IlvTableGanttModelMono16.gif");
            break;
        case BeanInfo.ICON_MONO_32x32:
            image = this.loadImage("beans/images/IlvTableGanttModelMono32.gif");
            break;
        }
        // The inherited icon is used both for unknown kinds and when loadImage returns null for a
        // known kind.
        return image == null ? super.getIcon(iconKind) : image;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Only the first element of the returned array is read, and its descriptors may be null,
        // which is counted as length zero.
        BeanInfo superBeanInfo = getSuperClassBeanInfo(beanClass)[0];
        PropertyDescriptor[] superPDs = superBeanInfo.getPropertyDescriptors();
        int superPDLength = superPDs != null ? superPDs.length : 0;
        
        // Each property name must match a getter or setter pair on IlvTableGanttModel for
        // createPropertyDescriptor to describe it.
        PropertyDescriptor[] pds = new PropertyDescriptor[] {
            createPropertyDescriptor(beanClass, "activitiesTableModel",
                                     new Object[] { "resourceBundle", "ilog.views.gantt.model.table.IlvTableGanttModelBeanInfo"}),
            createPropertyDescriptor(beanClass, "resourcesTableModel", 
                                     new Object[] { "resourceBundle", "ilog.views.gantt.model.table.IlvTableGanttModelBeanInfo"}),
            createPropertyDescriptor(beanClass, "constraintsTableModel", 
                                     new Object[] { "resourceBundle", "ilog.views.gantt.model.table.IlvTableGanttModelBeanInfo"}),
            createPropertyDescriptor(beanClass, "reservationsTableModel", 
                                     new Object[] { "resourceBundle", "ilog.views.gantt.model.table.IlvTableGanttModelBeanInfo"})
        };
        
        return mergePropertyDescriptors
            (beanClass, superPDs, pds, false);
    }
}
