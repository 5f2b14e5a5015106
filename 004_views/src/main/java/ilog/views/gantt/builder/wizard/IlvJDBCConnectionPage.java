/*
 * Collects a JDBC URL, user, password and four SQL queries, and enables the next pages once a test
 * connection opens. On leaving, it reconnects, turns each non-empty query into a row set and
 * stores the resulting table Gantt model and JDBC data source as the wizard's model descriptor.
 * init must run before isConfigured can succeed, because init creates the query fields.
 */
package ilog.views.gantt.builder.wizard;

import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.gantt.project.IlvGanttJDBCDataSource;
import ilog.views.util.data.IlvJDBCQueryParameters;
import ilog.views.util.data.IlvRowSetTableModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ilog.views.applications.util.wizard.IlvBoxUtils;

/**
 * The connection page of the JDBC data source: the connection it configures (URL,
 * user and password) and the four queries it reads the activities, resources,
 * constraints and reservations from.
 */
public class IlvJDBCConnectionPage extends IlvDataConnectionPage {
    private final JTextField url = new JTextField(30);
    private final JTextField user = new JTextField(10);
    private final JTextField password = new JTextField(10);
    private final JTextField[] queries = new JTextField[4];

    public IlvJDBCConnectionPage() {
        super("Wizard_JDBC_Page"); //$NON-NLS-1$
        hidePreview(true);
        setNextPageName(IlvGanttWizard.JDBC_MAPPING_PAGE);
    }

    public void init() {
        super.init();
        addField("URL", url); //$NON-NLS-1$
        addField("User", user); //$NON-NLS-1$
        addField("Password", password); //$NON-NLS-1$
        // Query field i gets label i from the mapping page's table model names; leavePage maps
        // index i to activities, resources, constraints and reservations, in that order.
        for (int i = 0; i < queries.length; i++) {
            queries[i] = new JTextField(30);
            addField(IlvDataMappingPage.tableModelNames[i], queries[i]);
        }
    }

    private void addField(String label, JTextField field) {
        // A JTextField fires its action on Enter, so the next pages are re-checked only then, not
        // on each keystroke.
        field.addActionListener(e -> setPagesEnabled(isConfigured()));
        JComponent row = IlvBoxUtils.createLabeledComp(label, field, SwingConstants.LEADING, 90);
        add(row);
    }

    /** Whether the connection opens and the activity and resource queries are given. */
    public boolean isConfigured() {
        // A null first field means init has not run yet; the constraint and reservation queries
        // may stay empty.
        if (queries[0] == null || queries[0].getText().isEmpty() || queries[1].getText().isEmpty())
            return false;
        // The connection is only a test and is closed again by try-with-resources; any
        // SQLException counts as not configured.
        try (Connection c = connect()) {
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    private Connection connect() throws SQLException {
        return DriverManager.getConnection(url.getText(), user.getText(), password.getText());
    }

    public boolean leavePage(int dir) {
        if (!super.leavePage(dir))
            return false;
        if (dir == 0)
            return true;
        Connection connection = null;
        try {
            connection = connect();
            IlvJDBCQueryParameters[] params = new IlvJDBCQueryParameters[4];
            IlvRowSetTableModel[] tables = new IlvRowSetTableModel[4];
            for (int i = 0; i < 4; i++) {
                String q = queries[i].getText();
                // An empty query leaves both of its slots null; with only the first two queries
                // given, the model gets null constraint and reservation tables and the source gets
                // null parameters.
                if (!q.isEmpty()) {
                    tables[i] = new IlvRowSetTableModel(
                        IlvRowSetTableModel.createRowSet(connection, q, true, 0), false);
                    params[i] = new IlvJDBCQueryParameters(q, connection, null);
                }
            }
            IlvTableGanttModel model = new IlvTableGanttModel(tables[0], tables[1], tables[2], tables[3]);
            IlvGanttJDBCDataSource source = new IlvGanttJDBCDataSource();
            source.setActivityQueryParameters(params[0]);
            source.setResourceQueryParameters(params[1]);
            source.setConstraintQueryParameters(params[2]);
            source.setReservationQueryParameters(params[3]);
            IlvGanttWizard.setModelDescriptor(this,
                new IlvGanttModelDescriptor(model, source, IlvGanttWizard.GANTT_MODEL_ID));
            // On success the connection stays open, since the row sets and query parameters were
            // created from it.
            return true;
        } catch (SQLException e) {
            // On failure the error is shown, any connection already opened is closed, and the page
            // is kept.
            IlvGanttWizard.showErrorBox(this, "GanttWizard.Error.Title", e); //$NON-NLS-1$
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ignored) {
                }
            }
            return false;
        }
    }
}
