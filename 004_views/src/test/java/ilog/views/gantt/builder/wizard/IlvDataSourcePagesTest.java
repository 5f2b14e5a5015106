/*
 * Walks the Gantt wizard's data-source pages for three sources. CSV: four files are typed into the
 * connector, the mapping page loads a table model, the user maps the unmatched constraint column,
 * and an edit wizard later shows that choice kept. JDBC: two tables in an in-memory HSQLDB
 * database are queried, ID columns are mapped to CODE, and the result is a chart whose data source
 * shares the model's activity mapper. In memory: a model that is not table-backed gets a read-only
 * mapping, and two converters are checked. Each walk starts through startOn or the same clicks,
 * and the page order is what next relies on.
 */
package ilog.views.gantt.builder.wizard;

import static ilog.views.gantt.builder.Swing.click;
import static ilog.views.gantt.builder.Swing.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.builder.IlvBuilder;
import ilog.views.builder.data.IlvCSVConnectorPanel;
import ilog.views.builder.data.IlvModelMappingPanel;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.builder.util.IlvGanttCSVDataSource;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.gantt.project.IlvGanttJDBCDataSource;
import ilog.views.util.convert.IlvConvert;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IlvDataSourcePagesTest {

    /**
     * Starts a new chart, picks From a data source, then the given source, leaving the wizard on
     * that source's connection page.
     */
    private static IlvGanttWizard startOn(IlvGanttWizard wizard, String source) {
        wizard.newChart();
        click(wizard.getCurrentPage(), "From a data source");
        wizard.next();
        click(wizard.getCurrentPage(), source);
        wizard.next();
        return wizard;
    }

    @Test
    void csvFilesGiveATableBackedModelWhoseMappingTheUserCompletes(@TempDir Path dir) throws Exception {
        // The constraints file has only a header, and names its type column kind, which no default
        // maps to constraintType.
        String[][] files = {
            {"activities", "id,name,startTime,endTime,parentID\nA,Plan,2024-03-04,2024-03-06,\nA1,Draft,2024-03-04,2024-03-06,A\n"},
            {"resources", "id,name,quantity,parentID\nR,Ann,1,\n"},
            {"constraints", "fromActivityID,toActivityID,kind\n"},
            {"reservations", "activityID,resourceID\nA1,R\n"}};
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        IlvGanttBuilderDocument doc =
            (IlvGanttBuilderDocument) builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
        IlvGanttWizard wizard = startOn(doc.createWizard(false), "Flat files (CSV)");
        IlvCSVConnectionPage csvPage = (IlvCSVConnectionPage) wizard.getCurrentPage();
        IlvCSVConnectorPanel connector = find(csvPage, IlvCSVConnectorPanel.class);
        for (int i = 0; i < files.length; i++) {
            Path p = dir.resolve(files[i][0] + ".csv");
            Files.writeString(p, files[i][1]);
            ((JTextField) connector.getComponent(2 * i + 1)).setText(p.toUri().toString());
        }
        assertTrue(csvPage.isNextEnabled());
        wizard.next();

        IlvDataMappingPage mapping = (IlvDataMappingPage) wizard.getCurrentPage();
        IlvGanttModelDescriptor desc = IlvGanttWizard.getModelDescriptor(mapping);
        assertTrue(desc.getModel() instanceof IlvTableGanttModel);
        IlvGanttModel model = desc.getModel();
        // Draft, whose parent is A, is the first child of the root.
        assertEquals("Draft", model.childActivityIterator(model.getRootActivity()).next().getName());
        IlvGanttCSVDataSource source = (IlvGanttCSVDataSource) desc.getDataSource();
        assertTrue(source.getReservationsURL().endsWith("reservations.csv"));
        // Reaching the mapping page has already registered a data configuration under the
        // descriptor's name.
        assertNotNull(builder.getDataConfigurations().get(desc.getConfigName()));

        IlvModelMappingPanel panel = find(mapping, IlvModelMappingPanel.class);
        assertTrue(panel.isTableModelConfigured("activities"));
        // The constraints mapping is incomplete because kind is not mapped, so Finish is disabled.
        assertFalse(panel.isTableModelConfigured("constraints"));
        assertFalse(mapping.isFinishEnabled());
        JTabbedPane tabs = find(panel, JTabbedPane.class);
        JPanel constraints = (JPanel) tabs.getComponentAt(tabs.indexOfTab("constraints"));
        ((JComboBox) constraints.getComponent(5)).setSelectedItem("kind");
        assertTrue(mapping.isNextEnabled());
        wizard.next();
        assertEquals("IlvGanttTypePage", wizard.getCurrentPage().getName());
        Map saved = (Map) builder.getDataConfigurations().get(desc.getConfigName());
        assertEquals(2, ((IlvTableGanttModel) desc.getModel()).getConstraintMapper().getColumn("constraintType"));
        assertEquals(4, saved.size());

        wizard.performFinish();
        // An edit wizard on the finished document returns to the mapping page, where kind must
        // still be selected.
        IlvGanttWizard edit = doc.createWizard(true);
        edit.edit(doc, true);
        edit.next();
        tabs = find(find(edit.getCurrentPage(), IlvModelMappingPanel.class), JTabbedPane.class);
        constraints = (JPanel) tabs.getComponentAt(tabs.indexOfTab("constraints"));
        assertEquals("kind", ((JComboBox) constraints.getComponent(5)).getSelectedItem());
    }

    @Test
    void jdbcPageReadsItsFourQueriesAndTheMappingReachesTheQueries() throws Exception {
        // The tables use code in place of an ID column, so the mapping below needs a manual
        // choice; HSQLDB stores unquoted names in upper case, hence CODE.
        String url = "jdbc:hsqldb:mem:wizard";
        try (Connection c = DriverManager.getConnection(url, "SA", ""); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE act (code VARCHAR(9), name VARCHAR(9), startTime TIMESTAMP,"
                      + " endTime TIMESTAMP, parentID VARCHAR(9))");
            s.execute("INSERT INTO act VALUES ('A', 'Plan', '2024-03-04 00:00:00', '2024-03-06 00:00:00', NULL)");
            s.execute("CREATE TABLE res (code VARCHAR(9), name VARCHAR(9), quantity FLOAT, parentID VARCHAR(9))");
            s.execute("INSERT INTO res VALUES ('R', 'Ann', 1, NULL)");
            IlvGanttWizard wizard = startOn(new IlvGanttWizard(new IlvBuilder(), null, null), "Database (JDBC)");
            wizard.getChart().getTimeConverter(); // as the preview, drawn on the default data, asks
            IlvJDBCConnectionPage page = (IlvJDBCConnectionPage) wizard.getCurrentPage();
            // Seven values for the Box rows in order: URL, user, password and four queries, the
            // constraint and reservation queries left empty.
            String[] texts = {url, "SA", "", "SELECT * FROM act", "SELECT * FROM res", "", ""};
            JTextField last = null;
            // i walks every child of the page while f counts filled fields, so rows that are not
            // Box are skipped and the loop ends after the seventh field.
            for (int i = 0, f = 0; f < texts.length; i++) {
                java.awt.Component row = page.getComponent(i);
                if (row instanceof javax.swing.Box) {
                    last = find((javax.swing.Box) row, JTextField.class);
                    last.setText(texts[f++]);
                }
            }
            // Firing the last field's action commits the entries, after which the page must be
            // configured and allow next.
            last.postActionEvent();
            assertTrue(page.isConfigured() && page.isNextEnabled());
            wizard.next();

            IlvDataMappingPage mapping = (IlvDataMappingPage) wizard.getCurrentPage();
            assertEquals(IlvGanttWizard.JDBC_MAPPING_PAGE, mapping.getName());
            IlvGanttModelDescriptor desc = IlvGanttWizard.getModelDescriptor(mapping);
            JTabbedPane tabs = find(mapping, JTabbedPane.class);
            // Component 1 of each of the first two mapping tabs is set to CODE.
            for (int t = 0; t < 2; t++) {
                ((JComboBox) ((JPanel) tabs.getComponentAt(t)).getComponent(1)).setSelectedItem("CODE");
            }
            wizard.next();
            assertEquals("Plan", wizard.getChart().getGanttModel().getRootActivity().getName());
            IlvGanttWizard.zoomToFit(wizard.getChart());
            // Waiting for an empty task lets the events queued before it run first, so the sheet
            // reflects the zoom before it is measured.
            java.awt.EventQueue.invokeAndWait(() -> { });
            ilog.views.gantt.graphic.IlvGanttSheet sheet = wizard.getChart().getGanttSheet();
            // After zoom to fit, the root activity's left edge is at x 0, within 1 pixel.
            assertEquals(0, sheet.getActivityGraphic(wizard.getChart().getGanttModel().getRootActivity())
                             .boundingBox(sheet.getTransformer()).x, 1);
            IlvGanttJDBCDataSource source = (IlvGanttJDBCDataSource) desc.getDataSource();
            assertEquals("SELECT * FROM act", source.getActivityQueryParameters().getQuery());
            // The data source keeps the typed activity query and holds the same mapper instance as
            // the model, so mapping edits reach the query.
            assertSame(((IlvTableGanttModel) desc.getModel()).getActivityMapper(),
                       source.getActivityQueryParameters().getMapper());
        }
    }

    @Test
    void readOnlyMappingWrapsAModelThatIsNotTableBackedAndConvertersAreRegistered() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        IlvGanttWizard wizard = new IlvGanttWizard(builder, null, null);
        wizard.newChart();
        IlvGanttModel table = wizard.getChart().getGanttModel();
        // The proxy implements only IlvGanttModel and forwards every call to the wizard's table
        // model, so the chart holds a model that is not an IlvTableGanttModel.
        IlvGanttModel plain = (IlvGanttModel) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {IlvGanttModel.class}, (proxy, m, args) -> m.invoke(table, args));
        wizard.getChart().setGanttModel(plain);
        click(wizard.getCurrentPage(), "From a data source");
        wizard.next();
        click(wizard.getCurrentPage(), "In memory");
        wizard.next();
        // The second next passes the in-memory source page and lands on the mapping page.
        wizard.next();

        IlvDataMappingPage mapping = (IlvDataMappingPage) wizard.getCurrentPage();
        IlvModelMappingPanel panel = find(mapping, IlvModelMappingPanel.class);
        assertTrue(panel.isModelConfigured());
        // For a model without tables the mapping is shown complete but read-only: its combo is
        // disabled and next stays enabled.
        assertFalse(find(panel, JComboBox.class).isEnabled());
        assertTrue(mapping.isNextEnabled());

        // Converters must be registered from a byte array to String and from Date to Timestamp,
        // keeping the milliseconds, here 5.
        assertEquals("csv", IlvConvert.convert("csv".getBytes(), String.class));
        assertEquals(new Timestamp(5), IlvConvert.convert(new Date(5), Timestamp.class));
    }
}
