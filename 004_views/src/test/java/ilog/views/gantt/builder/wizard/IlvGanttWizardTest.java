/*
 * Drives the Gantt builder's chart wizard through its pages, as a user would. Each test installs
 * the Gantt plugin, opens a builder document from the Gantt template and creates a wizard from it.
 * It then moves through the pages by clicking labelled choices and calling next, and checks the
 * page names and the previewed chart. The first test also checks what the document holds after
 * finishing. It then reopens that document in an edit wizard to check which pages come back and
 * that the style sheets stay the same.
 */
package ilog.views.gantt.builder.wizard;

import static ilog.views.gantt.builder.Swing.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.builder.IlvBuilder;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.builder.util.IlvGanttMemoryDataSource;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class IlvGanttWizardTest {

    /**
     * The plugin is installed before the template is opened, and the result is cast to the Gantt
     * document type because the tests need its createWizard and chart accessors.
     */
    private static IlvGanttBuilderDocument openDocument() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        return (IlvGanttBuilderDocument) builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
    }

    @Test
    void newChartFromMemoryThenEditReopensOnlyTheDataPages() throws Exception {
        IlvGanttBuilderDocument doc = openDocument();
        // Passing false gives a wizard for a new chart, which newChart then starts; the edit
        // wizard below is made with true.
        IlvGanttWizard wizard = doc.createWizard(false);
        wizard.newChart();
        click(wizard.getCurrentPage(), "From a data source");
        wizard.next();
        assertEquals("Wizard_DataSource_Page", wizard.getCurrentPage().getName());
        click(wizard.getCurrentPage(), "In memory");
        // The first next leaves the in-memory choice for its own data page and the second reaches
        // the mapping page, the same two pages the edit wizard shows further down.
        wizard.next();
        wizard.next();
        assertEquals("Wizard_Readonly_Mapping_Page", wizard.getCurrentPage().getName());
        wizard.next();
        click(wizard.getCurrentPage(), "Schedule chart");
        // Clicking a chart kind replaces the preview chart at once, before any next.
        assertTrue(wizard.getChart() instanceof IlvScheduleChart);
        wizard.next();
        click(wizard.getCurrentPage(), "defaultSchedule");
        // The preview's sheets keep the wizard's own sheet first and put the chosen theme last;
        // the path is checked by suffix, and the failure message prints the whole array.
        String[] sheets = wizard.getChart().getStyleSheets();
        assertEquals(IlvGanttWizard.WIZARD_CSS, sheets[0]);
        assertTrue(sheets[sheets.length - 1].endsWith("data/themes/schedule/defaultSchedule.css"),
                   Arrays.toString(sheets));
        wizard.performFinish();

        // Finishing hands the preview over to the document: the chart kind, a model with a root
        // resource, the in-memory data source and the same sheets in the same order.
        assertTrue(doc.getChart() instanceof IlvScheduleChart);
        assertTrue(doc.getChart().getGanttModel().getRootResource() != null);
        assertTrue(doc.getGanttConfiguration().getDataSource() instanceof IlvGanttMemoryDataSource);
        assertEquals(Arrays.asList(sheets), Arrays.asList(doc.getChart().getStyleSheets()));
        // The last rule the document reports must carry this background value.
        assertEquals("#99CC66", doc.getRules(true)[doc.getRules(true).length - 1].getDeclarationValue("background"));

        IlvGanttWizard edit = doc.createWizard(true);
        // In edit mode the wizard starts on the data page of the existing source, skipping the
        // choice between data source and template.
        edit.edit(doc, true);
        assertEquals("Wizard_MemoryDataSource_Page", edit.getCurrentPage().getName());
        edit.next();
        assertEquals("Wizard_Readonly_Mapping_Page", edit.getCurrentPage().getName());
        // The mapping page has no following page here and can finish, so an edit never reaches the
        // chart kind and theme pages.
        assertNull(((IlvDataMappingPage) edit.getCurrentPage()).getFollowingPage());
        assertTrue(edit.getCurrentPage().isFinishEnabled());
        edit.performFinish();
        // Finishing the edit leaves the style sheets exactly as the first finish set them.
        assertEquals(Arrays.asList(sheets), Arrays.asList(doc.getChart().getStyleSheets()));
    }

    @Test
    void templatePageListsTheTemplatesAndTheChosenOneRestylesThePreview() throws Exception {
        // Each click on a template file loads it into the preview: the schedule template gives a
        // schedule chart with root resource Team, and the Gantt template then replaces it with a
        // Gantt chart with root activity Release. Two more next calls reach the XML page, where
        // next stays enabled.
        IlvGanttWizard wizard = openDocument().createWizard(false);
        wizard.newChart();
        click(wizard.getCurrentPage(), "From a template");
        wizard.next();
        assertEquals("Wizard_Template_Page", wizard.getCurrentPage().getName());
        click(wizard.getCurrentPage(), "schedule.igpr");
        assertTrue(wizard.getChart() instanceof IlvScheduleChart);
        assertEquals("Team", wizard.getChart().getGanttModel().getRootResource().getName());
        click(wizard.getCurrentPage(), "gantt.igpr");
        assertTrue(wizard.getChart() instanceof IlvGanttChart);
        assertEquals("Release", wizard.getChart().getGanttModel().getRootActivity().getName());
        wizard.next();
        wizard.next();
        assertEquals("Wizard_XML_Page", wizard.getCurrentPage().getName());
        assertTrue(wizard.getCurrentPage().isNextEnabled());
    }
}
