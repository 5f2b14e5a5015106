/*
 * Checks by JavaBeans introspection that seven Gantt classes expose two named properties each and
 * give an icon for each of the four standard icon kinds. It then checks that the activity graphic
 * renderer's foreground property is write-only.
 */
package ilog.views.gantt;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.gantt.graphic.grid.IlvWeekendGrid;
import ilog.views.gantt.graphic.renderer.IlvActivityBar;
import ilog.views.gantt.graphic.renderer.IlvActivityCompositeRenderer;
import ilog.views.gantt.graphic.renderer.IlvActivityGraphicRenderer;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.gantt.styling.IlvCSSTable;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class BeanInfosTest {
    @Test
    void introspectorReadsPropertiesAndIcons() throws Exception {
        // Each row holds the bean class followed by two property names that its BeanInfo must
        // list.
        Object[][] beans = {
            {IlvHierarchyChart.class, "rowHeight", "ganttModel"},
            {IlvWeekendGrid.class, "weekendColor", "printWeekendsOpaque"},
            {IlvActivityBar.class, "label", "toolTipDateFormat"},
            {IlvActivityCompositeRenderer.class, "renderer", "popupMenuName"},
            {IlvActivityGraphicRenderer.class, "topMargin", "foreground"},
            {IlvTableGanttModel.class, "activitiesTableModel", "reservationsTableModel"},
            {IlvCSSTable.class, "columns", "headerFont"}};
        for (Object[] bean : beans) {
            BeanInfo info = Introspector.getBeanInfo((Class<?>) bean[0]);
            List<String> names = Arrays.stream(info.getPropertyDescriptors())
                .map(PropertyDescriptor::getName).collect(Collectors.toList());
            // The failure message carries the class and every property name found, so a missing
            // one can be seen at once.
            assertTrue(names.containsAll(List.of(bean[1], bean[2])), bean[0] + " " + names);
            // The standard constants run from ICON_COLOR_16x16 (1) to ICON_MONO_32x32 (4), so this
            // loop asks for all four kinds.
            for (int kind = BeanInfo.ICON_COLOR_16x16; kind <= BeanInfo.ICON_MONO_32x32; kind++)
                assertNotNull(info.getIcon(kind), bean[0] + " icon " + kind);
        }
        PropertyDescriptor foreground = Arrays.stream(
            Introspector.getBeanInfo(IlvActivityGraphicRenderer.class).getPropertyDescriptors())
            .filter(pd -> pd.getName().equals("foreground")).findFirst().get();
        // The descriptor has a setter but no getter.
        assertNull(foreground.getReadMethod());
        assertEquals("setForeground", foreground.getWriteMethod().getName());
    }
}
