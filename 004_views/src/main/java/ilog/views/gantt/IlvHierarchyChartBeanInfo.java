/*
 * Describes the IlvHierarchyChart class to JavaBeans tools such as visual builders. The bean
 * descriptor and each of the chart's own property descriptors carry a resourceBundle attribute
 * naming this class, so their display text can be looked up in a bundle of that name. Descriptors
 * from the superclass's bean info are merged with the chart's own list. Icons come from GIF
 * resources, with the inherited lookup used as a fallback.
 */
package ilog.views.gantt;

import ilog.views.gantt.beans.editor.ScrollBarVisibilityPolicyEditor;
import ilog.views.gantt.beans.editor.VerticalScrollModeEditor;
import ilog.views.util.beans.IlvBeanInfo;
import ilog.views.util.beans.editor.IlvFormattedDatePropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Uses helper methods inherited from IlvBeanInfo to create, look up and merge descriptors, and
 * holds no state beyond the bean class.
 */
public class IlvHierarchyChartBeanInfo extends IlvBeanInfo 
{

  /**
   * Target of every descriptor built here; each property name below is resolved against this
   * class.
   */
  private final static Class beanClass = 
      ilog.views.gantt.IlvHierarchyChart.class;

  /**
   * Builds the top-level descriptor for the chart class with the same resource bundle that the
   * properties use.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    // Attributes are given as a flat array of alternating keys and values. Here there is one pair:
    // the key resourceBundle and a bundle base name equal to this class's fully qualified name.
    final Object[] beanAttributes = new Object[] { 
      "resourceBundle", "ilog.views.gantt.IlvHierarchyChartBeanInfo"
    };
    return createBeanDescriptor(beanClass, beanAttributes);
  }

  /**
   * No additional <code>BeanInfo</code> is provided.
   * @return <code>null</code>
   **/
  public BeanInfo [] getAdditionalBeanInfo() 
  {
    return null;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // Starts from the descriptors exposed by the first entry of the superclass bean info array; pd
    // may be null, as the following length check allows.
    PropertyDescriptor[] pd = getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();
    int length = (pd!=null)?pd.length:0;
    // Shared attribute array for properties that need only the bundle. Properties that need an
    // editor or an inline description build their own array, which still carries the same bundle
    // pair.
    final Object [] attrs  = new Object [] { 
      "resourceBundle", "ilog.views.gantt.IlvHierarchyChartBeanInfo"};

    // Most entries use the shared attrs. Five name a propertyEditorClass: scroll bar policy and
    // vertical scroll mode get dedicated editors, and minVisibleTime, maxVisibleTime and
    // visibleTime get a formatted date editor. Four others add a literal shortDescription next to
    // the bundle.
    PropertyDescriptor[] mpd = new PropertyDescriptor[] {
      createPropertyDescriptor(beanClass, "ganttModel", attrs),
      createPropertyDescriptor(beanClass, "insideBorder", attrs),
      createPropertyDescriptor(beanClass, "tableFont", attrs),
      createPropertyDescriptor(beanClass, "tableForeground", attrs),
      createPropertyDescriptor(beanClass, "tableBackground", attrs),
      createPropertyDescriptor(beanClass, "tableGridColor", attrs),
      createPropertyDescriptor(beanClass, "tableHeaderBackground", attrs),
      createPropertyDescriptor(beanClass, "tableHeaderForeground", attrs),
      createPropertyDescriptor(beanClass, "tableHeaderFont", attrs),
      createPropertyDescriptor(beanClass, "tableVisible", attrs),
      createPropertyDescriptor(beanClass, "minimumTableWidth", attrs),
      createPropertyDescriptor(beanClass, "ganttSheetBackground", attrs),
      createPropertyDescriptor(beanClass, "minimumGanttSheetWidth", attrs),
      createPropertyDescriptor(beanClass, "ganttSheetVisible", attrs),
      createPropertyDescriptor(beanClass, "displayingConstraints", attrs),
      createPropertyDescriptor(beanClass, "constraintLayerVisible", attrs),
      createPropertyDescriptor(beanClass, "ganttSheetToolTipsEnabled", attrs),
      createPropertyDescriptor(beanClass, "multipleRowActivityGraphicsEnabled", 
                               new Object [] { 
                                 "shortDescription", "Whether activity graphics are allowed to be drawn over multiple rows.",
                                 "resourceBundle", "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               }),
      createPropertyDescriptor(beanClass, "constantZoomFactorOnWidthChange", attrs),
      createPropertyDescriptor(beanClass, "verticalScrollBarPolicy", 
                               new Object [] { "propertyEditorClass", 
                                               ScrollBarVisibilityPolicyEditor.class,
                                               "resourceBundle", 
                                               "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               }),
      createPropertyDescriptor(beanClass, "horizontalScrollBarVisible", attrs),
      createPropertyDescriptor(beanClass, "dividerLocation", attrs),
      createPropertyDescriptor(beanClass, "dividerOpaqueMove", attrs),
      createPropertyDescriptor(beanClass, "dividerSize", attrs),
      createPropertyDescriptor(beanClass, "dividerOneTouchExpandable", attrs),
      createPropertyDescriptor(beanClass, "timeScale", attrs),
      createPropertyDescriptor(beanClass, "timeScaleForeground", attrs),
      createPropertyDescriptor(beanClass, "timeScaleBackground", attrs),
      createPropertyDescriptor(beanClass, "timeScaleFont", attrs),
      createPropertyDescriptor(beanClass, "rootRowVisible", attrs),
      createPropertyDescriptor(beanClass, "rowHeight", attrs),
      createPropertyDescriptor(beanClass, "project", attrs),
      createPropertyDescriptor(beanClass, "verticalScrollMode", 
                               new Object [] { 
                                 "propertyEditorClass",
                                 VerticalScrollModeEditor.class, 
                                 "resourceBundle",
                                 "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               }),
      createPropertyDescriptor(beanClass, "mouseWheelEnabled", 
                               new Object [] { 
                                 "shortDescription", 
                                 "Flag for enabling/disabling mouse wheel scrolling",
                                 "resourceBundle", 
                                 "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               }),
      createPropertyDescriptor(beanClass, "minVisibleTime", 
                               new Object [] { 
                                 "propertyEditorClass", 
                                 IlvFormattedDatePropertyEditor.class,
                                 "resourceBundle", 
                                 "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               }),
      createPropertyDescriptor(beanClass, "maxVisibleTime", 
                               new Object [] { 
                                 "propertyEditorClass", 
                                 IlvFormattedDatePropertyEditor.class,
                                 "resourceBundle", 
                                 "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               }),
      createPropertyDescriptor(beanClass, "visibleTime", 
                               new Object [] { 
                                 "propertyEditorClass", 
                                 IlvFormattedDatePropertyEditor.class,
                                 "resourceBundle", 
                                 "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               }),
      createPropertyDescriptor(beanClass, 
                               "visibleIntervalAnimationSteps", 
                               new Object [] { 
                                 "shortDescription", 
                                 "The number of steps in the animation of changes to the visible interval of the chart.",
                                 "resourceBundle",
                                 "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               }),
      createPropertyDescriptor(beanClass, "timeConverter",
                               new Object [] { 
                                 "shortDescription",
                                 "The time converter used by the Gantt sheet and the time scale.",
                                 "resourceBundle",
                                 "ilog.views.gantt.IlvHierarchyChartBeanInfo"
                               })
    };
    // Combines the inherited descriptors in pd with the chart's own in mpd into the single array
    // that tools see; how overlaps are resolved and what the false flag means are decided by
    // mergePropertyDescriptors.
    return mergePropertyDescriptors(beanClass, pd, mpd, false);
  }

  /**
   * Returns an IlvHierarchyChart Bean icon.
   * @param iconType The type of desired icon.
   * @return an Image object that can be used to represent the Bean
   **/
  public Image getIcon(int iconType) 
  {
    // Stays null when iconType is not one of the four SimpleBeanInfo icon constants, or when
    // loadImage cannot load the named resource.
    Image image = null;
    switch (iconType) {
    // Each GIF is loaded by loadImage as a resource relative to this class, one file per size and
    // colour combination.
    case SimpleBeanInfo.ICON_COLOR_16x16: 
      image = loadImage("IlvHierarchyChartColor16.gif"); 
      break;
    case SimpleBeanInfo.ICON_COLOR_32x32: 
      image = loadImage("IlvHierarchyChartColor32.gif"); 
      break;
    case SimpleBeanInfo.ICON_MONO_16x16: 
      image = loadImage("IlvHierarchyChartMono16.gif"); 
      break;
    case SimpleBeanInfo.ICON_MONO_32x32: 
      image = loadImage("IlvHierarchyChartMono32.gif"); 
      break;
    }
    // Example: an iconType such as 99 matches no case, so image stays null and the inherited
    // getIcon supplies the answer. A known type whose GIF is missing falls back the same way.
    return image == null ? super.getIcon(iconType) : image;
  }
}
