/*
 * Describes IlvActivityGraphicRenderer to Java Beans introspection. It supplies a bean descriptor
 * tied to a resource bundle, eleven property descriptors and icons for the four standard icon
 * kinds. The renderer extends no class but Object, so no superclass bean info is looked up, and
 * the merged list holds only the properties declared here. The methods are independent and share
 * only the constant bean class.
 */
package ilog.views.gantt.graphic.renderer;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Class providing Bean information for the
 * {@link ilog.views.gantt.graphic.renderer.IlvActivityGraphicRenderer} class.
 * To provide your own <code>IlvActivityGraphicRenderer</code> implementation, you can either
 * extend the <code>IlvActivityGraphicRenderer</code> class and associate a
 * <code>IlvActivityGraphicRendererBeanInfo</code> subclass to your subclass name,
 * or, you can simply extend <code>IlvActivityGraphicRendererBeanInfo</code>.
 *
 */
public class IlvActivityGraphicRendererBeanInfo
    extends IlvBeanInfo
{
    /**
     * The renderer whose accessors the eleven descriptors below refer to.
     */
    private static final Class beanClass =
        ilog.views.gantt.graphic.renderer.IlvActivityGraphicRenderer.class;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor
            (beanClass, new Object[] { "resourceBundle",
                                       "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo" });
    }

    @Override
    public BeanInfo [] getAdditionalBeanInfo() {
        // Per the java.beans contract, a null result means there is no additional BeanInfo to
        // consult.
        return null;
    }

    @Override
    public PropertyDescriptor [] getPropertyDescriptors() {
        // Null because the renderer has no superclass beyond Object, so nothing inherited is
        // merged below.
        PropertyDescriptor[] superPD = null;
        int superPDCount = superPD != null ? superPD.length : 0;
        // The renderer has setForeground, setBackground and setPopupMenu, which forward to its
        // internal graphic, but no matching getters, so those descriptors name only the setter.
        // Setting graphic to null, or topMargin or bottomMargin outside 0.0 to 1.0, makes the
        // renderer throw IllegalArgumentException. Setting topMargin can also lower bottomMargin
        // so that their sum stays at most 1.0; for example, a top margin of 0.7 cuts a bottom
        // margin of 0.5 down to 0.3.
        PropertyDescriptor[] pd = {
            createPropertyDescriptor(
                beanClass,
                "graphic",
                new Object[] { "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "visibilityProperty",
                new Object[] { "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "startTimeProperty",
                new Object[] { "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "endTimeProperty",
                new Object[] { "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "foreground",
                new Object[] {                  "setterName", // NLS_SKIP
                                                "setForeground", // NLS_SKIP
                                                "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "background",
                new Object[] {                  "setterName", // NLS_SKIP
                                                "setBackground", // NLS_SKIP
                                                "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "topMargin",
                new Object[] { "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "bottomMargin",
                new Object[] { "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "toolTipText",
                new Object[] {
                    "shortDescription", "The tool tip text for the activity renderer.",
                    "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "popupMenu",
                new Object[] {                  "setterName", // NLS_SKIP
                                                "setPopupMenu", // NLS_SKIP
                                                "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "popupMenuName",
                new Object[] {
                    "shortDescription", "The name of the popup menu of this activity composite renderer.",
                    "resourceBundle",
                    "ilog.views.gantt.graphic.renderer.IlvActivityGraphicRendererBeanInfo"
                }),
        };

        // With superPD null, the merge receives only the eleven descriptors built above.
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
            icon = loadImage("IlvActivityGraphicRendererColor16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            icon = loadImage("IlvActivityGraphicRendererColor32.gif");
            break;
        case BeanInfo.ICON_MONO_16x16:
            icon = loadImage("IlvActivityGraphicRendererMono16.gif");
            break;
        case BeanInfo.ICON_MONO_32x32:
            icon = loadImage("IlvActivityGraphicRendererMono32.gif");
            break;
        }
        // An unmatched kind, or a load that yields null, falls back to the superclass icon.
        return icon == null ? super.getIcon(iconKind) : icon;
    }
}
