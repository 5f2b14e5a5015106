/*
 * Checks what a Gantt selector context offers a rule on "activity" once it has scanned a
 * table-backed model with three activities and the extra columns tags, due and cost: the tag
 * words, the attribute columns with their value types, and the pseudo-classes. The styling manager
 * is set on the context before the scan.
 */
package ilog.views.css.selector.gantt;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvSelector;
import ilog.views.gantt.GanttTestModels;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.styling.IlvGanttCSSManager;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class GanttSelectorContextTest {
    @Test
    void collectsClassesAttributesWithTypesAndPseudoClasses() {
        Date d = GanttTestModels.jan(1, 0);
        // P has no tags, no due date and a cost of 2.5; A is tagged "late" with cost 1; B is
        // tagged "urgent late", is due on January 5 and costs 3.
        IlvGanttChart chart = new IlvGanttChart(GanttTestModels.model(
            new String[] {"tags", "due", "cost"},
            new Object[] {"P", "Project", d, GanttTestModels.jan(3, 0), null, null, null, 2.5},
            new Object[] {"A", "Alpha", d, d, "P", "late", null, 1},
            new Object[] {"B", "Beta", d, d, "P", "urgent late", GanttTestModels.jan(5, 0), 3}));
        IlvGanttSelectorContext context = new IlvGanttSelectorContext();
        context.setStylingManager(new IlvGanttCSSManager(chart));
        context.analyseActivities(chart.getGanttModel());

        IlvRule rule = new IlvRule(new IlvSelector("activity", null, null, null, null));
        // The tag cells are split into words, and "late", which both A and B carry, is offered
        // only once.
        assertEquals(List.of("late", "urgent"), Arrays.asList(context.getAllowedTags(rule)));
        List<String> attributes = Arrays.asList(context.getAllowedAttributes(rule));
        assertTrue(attributes.containsAll(List.of("due", "cost")));
        // The tags column feeds the tag list, so it is not offered as an attribute.
        assertFalse(attributes.contains("tags"));
        // Two activities without a due date come before the one that has it.
        assertEquals(Date.class, context.getAttributeType(rule, "due"));
        // The cost column mixes 2.5 with the whole numbers 1 and 3, and it is still reported as
        // Double.
        assertEquals(Double.class, context.getAttributeType(rule, "cost"));
        assertEquals(List.of("parent", "leaf", "milestone", "selected"),
                     Arrays.asList(context.getAllowedPseudoClasses(rule)));
    }
}
