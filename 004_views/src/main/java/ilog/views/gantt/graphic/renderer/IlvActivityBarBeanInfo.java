/*
 * Describes the activity bar renderer to Java Beans introspection. It supplies a bean descriptor
 * tied to a resource bundle and property descriptors for the label, displayed property and tool
 * tip date format, combined with the descriptors from the superclass's bean info. It also supplies
 * icons for the four standard icon kinds. The methods are independent and share only the constant
 * bean class.
 */
package ilog.views.gantt.graphic.renderer;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Class providing Bean information for the {@link ilog.views.gantt.graphic.renderer.IlvActivityBar} class.
 * To provide your own <code>IlvActivityBar</code> implementation, you can either
 * extend the <code>IlvActivityBar</code> class and associate a
 * <code>IlvActivityBarBeanInfo</code> subclass to your subclass name,
 * or, you can simply extend <code>IlvActivityBarBeanInfo</code>.
 *
 */
public class IlvActivityBarBeanInfo
    extends IlvBeanInfo
{
    /**
     * The class whose setLabel, setDisplayedProperty and setToolTipDateFormat methods pair with
     * the getters of the three descriptors built below.
     */
    private static final Class beanClass =
        ilog.views.gantt.graphic.renderer.IlvActivityBar.class;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The same bundle name is given as the resourceBundle option of every property descriptor
        // in this class.
        return createBeanDescriptor
            (beanClass, new Object[] { "resourceBundle",
                                       "ilog.views.gantt.graphic.renderer.IlvActivityBarBeanInfo" });
    }

    @Override
    public BeanInfo [] getAdditionalBeanInfo() {
        // Per the java.beans contract, a null result means there is no additional BeanInfo to
        // consult.
        return null;
    }

    @Override
    public PropertyDescriptor [] getPropertyDescriptors() {
        // Index 0 is read without a length check, so this lookup must return at least one element;
        // its descriptors keep inherited properties listed next to the three declared here.
        BeanInfo superClassBeanInfo[] = getSuperClassBeanInfo(beanClass);
        PropertyDescriptor[] superPD = superClassBeanInfo[0].getPropertyDescriptors();
        int superPDCount = superPD != null ? superPD.length : 0;
        PropertyDescriptor[] pd = {
            createPropertyDescriptor(
                beanClass,
                "label",
                new Object[] {
                    "shortDescription", "The text label to be rendered.",
                    "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityBarBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "displayedProperty",
                new Object[] {
                    "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityBarBeanInfo"}),
            createPropertyDescriptor(
                beanClass,
                "toolTipDateFormat",
                new Object[] {
                    "shortDescription", "The format used to display the activity's start time and end time in the tool tip.",
                    "resourceBundle", "ilog.views.gantt.graphic.renderer.IlvActivityBarBeanInfo"}),
        };

        // The inherited array may be null, as the count above allows, and is passed to the merge
        // unchanged.
        return mergePropertyDescriptors(beanClass,
                                        superPD, pd,
                                        false);
    }

    @Override
    public java.awt.Image getIcon(int iconKind) {
        Image icon = null;
        switch(iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            icon = loadImage("IlvActivityBarColor16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            icon = loadImage("IlvActivityBarColor32.gif");
            break;
        case BeanInfo.ICON_MONO_16x16:
            icon = loadImage("IlvActivityBarMono16.gif");
            break;
        case BeanInfo.ICON_MONO_32x32:
            icon = loadImage("IlvActivityBarMono32.gif");
            break;
        }
        // An icon kind outside the four cases, or a load that yields null, falls back to the
        // superclass icon.
        return icon == null ? super.getIcon(iconKind) : icon;
    }
}
