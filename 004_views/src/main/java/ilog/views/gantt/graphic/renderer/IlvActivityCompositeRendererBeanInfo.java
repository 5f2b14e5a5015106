/*
 * Describes the activity composite renderer to Java Beans introspection. It supplies a bean
 * descriptor tied to a resource bundle, property descriptors for size, renderer and popupMenuName,
 * and icons for the four standard icon kinds. Unlike the activity bar's bean info, it looks up no
 * superclass bean info. As a result, the merged list holds only the properties declared here. The
 * methods are independent and share only the constant bean class.
 */
package ilog.views.gantt.graphic.renderer;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Class providing Bean information for the
 * {@link IlvActivityCompositeRenderer} class.
 * To provide your own <code>IlvActivityCompositeRenderer</code> implementation, you can either
 * extend the <code>IlvActivityCompositeRenderer</code> class and associate a
 * <code>IlvActivityCompositeRendererBeanInfo</code> subclass to your subclass name,
 * or, you can simply extend <code>IlvActivityCompositeRendererBeanInfo</code>.
 *
 */

public class IlvActivityCompositeRendererBeanInfo
    extends IlvBeanInfo
{
    /**
     * Every descriptor and the bean descriptor are built against this class.
     */
    private static final Class beanClass =
        ilog.views.gantt.graphic.renderer.IlvActivityCompositeRenderer.class;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor
            (beanClass, new Object[] { "resourceBundle",
                "ilog.views.gantt.graphic.renderer.IlvActivityCompositeRendererBeanInfo" });
    }

    @Override
    public BeanInfo [] getAdditionalBeanInfo() {
        // Per the java.beans contract, a null result means there is no additional BeanInfo to
        // consult.
        return null;
    }

    @Override
    public PropertyDescriptor [] getPropertyDescriptors() {
        // This stays null, so no superclass bean info is fetched and nothing inherited reaches the
        // merge below.
        PropertyDescriptor[] superPD = null;
        int superPDCount = superPD != null ? superPD.length : 0;
        // The size descriptor names only a getter, getSize, and gives no setter name. The renderer
        // descriptor is indexed: it names the per-index getRenderer and setRenderer methods rather
        // than whole-array accessors.
        PropertyDescriptor[] pd = {
            createPropertyDescriptor(
                beanClass,
                "size",
                new Object[] {
                    "getterName", "getSize",
                    "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityCompositeRendererBeanInfo"
                }),
            createIndexedPropertyDescriptor(
                beanClass,
                "renderer",
                new Object[] {
                    "indexedGetterName", "getRenderer",
                    "indexedSetterName", "setRenderer",
                    "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityCompositeRendererBeanInfo"
                }),
            createPropertyDescriptor(
                beanClass,
                "popupMenuName",
                new Object[] {
                    "shortDescription", "The name of the popup menu of this activity composite renderer.",
                    "resourceBundle",
                    "ilog.views.gantt.graphic.renderer.IlvActivityCompositeRendererBeanInfo"
                })
        };

        return mergePropertyDescriptors(beanClass,
                                        superPD, pd,
                                        false);
    }

    @Override
    public java.awt.Image getIcon(int iconKind) {
        Image icon = null;
        // Only the four standard BeanInfo icon kinds map to an image file; any other kind leaves
        // icon null.
        switch(iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            icon = loadImage("IlvActivityCompositeRendererColor16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            icon = loadImage("IlvActivityCompositeRendererColor32.gif");
            break;
        case BeanInfo.ICON_MONO_16x16:
            icon = loadImage("IlvActivityCompositeRendererMono16.gif");
            break;
        case BeanInfo.ICON_MONO_32x32:
            icon = loadImage("IlvActivityCompositeRendererMono32.gif");
            break;
        }
        // An unmatched kind, or a load that yields null, falls back to the superclass icon.
        return icon == null ? super.getIcon(iconKind) : icon;
    }
}
