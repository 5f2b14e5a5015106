/*
 * Supplies JavaBeans metadata for IlvWeekendGrid: a bean descriptor, property descriptors and
 * icons. Both the bean descriptor and each property descriptor name the same resource bundle for
 * their localized text. getPropertyDescriptors starts from the superclass bean info's descriptors
 * and merges in the three weekend properties. getIcon loads one image per standard icon kind and
 * falls back to the superclass icon.
 */
package ilog.views.gantt.graphic.grid;

import ilog.views.util.beans.IlvBeanInfo;
import ilog.views.util.beans.editor.IlvColorPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * The <code>IlvWeekendGridBeanInfo</code> defines the bean information
 * for <code>IlvWeekendGrid</code> instances. This class provides explicit
 * information on the properties of this class.
 * <p>This bean provides a special property editor for the color property.</p>
 *
 * @see IlvBeanInfo
 * @see IlvWeekendGrid
 */
public class IlvWeekendGridBeanInfo extends IlvBeanInfo {

  /**
   * Passed to every create call so that all descriptors describe IlvWeekendGrid, not this info
   * class.
   */
  private static final Class beanClass = IlvWeekendGrid.class;

  // ---------------------------------------------------------------------------
  // getBeanDescriptor
  // ---------------------------------------------------------------------------
  public BeanDescriptor getBeanDescriptor() {
    return createBeanDescriptor(beanClass,
                                new Object[] {"resourceBundle",
                                              "ilog.views.gantt.graphic.grid.IlvWeekendGridBeanInfo"});
  }

  // ---------------------------------------------------------------------------
  // getAdditionalBeanInfo
  // ---------------------------------------------------------------------------
  public BeanInfo[] getAdditionalBeanInfo() {
    // Returning null follows the java.beans convention for supplying no additional BeanInfo
    // objects.
    return null;
  }


  // ---------------------------------------------------------------------------
  // getPropertyDescriptors
  // ---------------------------------------------------------------------------
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Only the first BeanInfo returned for the superclass is read, so inherited grid properties
    // such as the foreground color come from that single source.
    PropertyDescriptor[] superDescs = getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();
    int n = superDescs != null ? superDescs.length : 0;
    // Each name must match a getter and setter pair on IlvWeekendGrid, for example
    // weekendDisplayed with isWeekendDisplayed and setWeekendDisplayed. Only weekendColor gets a
    // dedicated editor, the color property editor.
    PropertyDescriptor[] myDescs = new PropertyDescriptor[] {
      createPropertyDescriptor(beanClass,
                               "weekendColor",
                               new Object[] {"propertyEditorClass",
                                             IlvColorPropertyEditor.class,
                                             "resourceBundle",
                                             "ilog.views.gantt.graphic.grid.IlvWeekendGridBeanInfo"}),
      createPropertyDescriptor(beanClass,
                               "weekendDisplayed",
                               new Object[] {"resourceBundle",
                                             "ilog.views.gantt.graphic.grid.IlvWeekendGridBeanInfo"}),
      createPropertyDescriptor(beanClass,
                               "printWeekendsOpaque",
                               new Object[] {"shortDescription",
                                             "Whether transparent weekend colors are forced to be printed as opaque.",
                                             "resourceBundle",
                                             "ilog.views.gantt.graphic.grid.IlvWeekendGridBeanInfo"}),
    };
    // The inherited descriptors and the three weekend ones are combined into the single array that
    // bean tools display.
    return mergePropertyDescriptors(beanClass, superDescs, myDescs, false);
  }

  // ---------------------------------------------------------------------------
  // getIcon
  // ---------------------------------------------------------------------------
  public Image getIcon(int iconKind) {
    Image img = null;
    // Each of the four standard icon kinds maps to its own image file, named by color or mono and
    // by 16 or 32 pixel size.
    switch (iconKind) {
    case BeanInfo.ICON_COLOR_16x16:
      img = loadImage("IlvWeekendGridColor16.gif");
      break;
    case BeanInfo.ICON_COLOR_32x32:
      img = loadImage("IlvWeekendGridColor32.gif");
      break;
    case BeanInfo.ICON_MONO_16x16:
      img = loadImage("IlvWeekendGridMono16.gif");
      break;
    case BeanInfo.ICON_MONO_32x32:
      img = loadImage("IlvWeekendGridMono32.gif");
      break;
    }
    // Covers an icon kind outside the four cases and a loadImage call that returns null.
    if (img == null) {
      img = super.getIcon(iconKind);
    }
    return img;
  }

}
