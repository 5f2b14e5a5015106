/*
 * Tests a Gantt model read through JDBC from four tables in an in-memory HSQLDB database:
 * activities, resources, constraints and reservations. Each map links the model's property names,
 * as keys, to column names, as values. The model is built from one query and one map per table, a
 * list of constraint kind values and a read-only flag. The tests check what is read, that a
 * read-only model refuses edits, that an editable one writes them back, and how result sets
 * replace data.
 */
package ilog.views.gantt.model.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.IlvConstraintType;
import ilog.views.gantt.IlvReservation;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import org.junit.jupiter.api.Test;

class IlvJDBCGanttModelTest {

    static final Map<String, String> ACT = Map.of("ID", "ID", "name", "NAME", "startTime", "START_T",
        "endTime", "END_T", "parentID", "PARENT");
    static final Map<String, String> RES = Map.of("ID", "ID", "name", "NAME", "quantity", "QTY");
    static final Map<String, String> CON = Map.of("fromActivityID", "FROM_ID", "toActivityID", "TO_ID",
        "constraintType", "KIND");
    static final Map<String, String> RSV = Map.of("activityID", "ACT_ID", "resourceID", "RES_ID");
    /**
     * Values the constraint kind column may hold; the row stored with 1 is read as END_START in
     * the first test.
     */
    static final Object[] KINDS = {0, 1, 2, 3};

    /**
     * Each test passes its own name, because in-memory HSQLDB databases with the same name are
     * shared within the JVM, and creating the tables a second time would fail.
     */
    static Connection database(String name) throws SQLException {
        Connection con = DriverManager.getConnection("jdbc:hsqldb:mem:" + name, "SA", "");
        try (Statement s = con.createStatement()) {
            s.execute("CREATE TABLE ACT (ID VARCHAR(10) PRIMARY KEY, NAME VARCHAR(40), START_T TIMESTAMP,"
                + " END_T TIMESTAMP, PARENT VARCHAR(10))");
            s.execute("CREATE TABLE RES (ID VARCHAR(10) PRIMARY KEY, NAME VARCHAR(40), QTY DECIMAL(4,2))");
            s.execute("CREATE TABLE CON (FROM_ID VARCHAR(10), TO_ID VARCHAR(10), KIND INT)");
            s.execute("CREATE TABLE RSV (ACT_ID VARCHAR(10), RES_ID VARCHAR(10))");
            // P has no parent and becomes the root; A and B name P as parent and become its two
            // children, with A from January 1 to 3 and B from January 3 to 10.
            s.execute("INSERT INTO ACT VALUES ('P', 'Project', '2024-01-01 00:00:00', '2024-01-10 00:00:00', NULL),"
                + " ('A', 'Design', '2024-01-01 00:00:00', '2024-01-03 00:00:00', 'P'),"
                + " ('B', 'Build', '2024-01-03 00:00:00', '2024-01-10 00:00:00', 'P')");
            s.execute("INSERT INTO RES VALUES ('R1', 'Ann', 1), ('R2', 'Bob', 0.5)");
            s.execute("INSERT INTO CON VALUES ('A', 'B', 1)");
            // A's reservations are inserted with R2 first, and the first reservation iterated for
            // A is Bob's, that is R2.
            s.execute("INSERT INTO RSV VALUES ('A', 'R2'), ('A', 'R1'), ('B', 'R1')");
        }
        return con;
    }

    static IlvJDBCGanttModel model(Connection con, boolean readOnly) throws SQLException {
        // Rows are ordered by start and then ID; both the read-only and the editable model use
        // these same queries and maps.
        return new IlvJDBCGanttModel(con, "SELECT * FROM ACT ORDER BY START_T, ID", ACT, "SELECT * FROM RES", RES,
            "SELECT * FROM CON", CON, KINDS, "SELECT * FROM RSV", RSV, readOnly);
    }

    @Test
    void readsTheFourTablesAndWritesEditsBackWhenEditable() throws SQLException {
        try (Connection con = database("jdbc1")) {
            IlvJDBCGanttModel model = model(con, true);
            IlvActivity root = model.getRootActivity();
            assertEquals("Project", root.getName());
            assertEquals(2, model.getChildActivityCount(root));
            IlvActivity design = model.childActivityIterator(root).next();
            assertEquals("A", design.getID());
            // January 1 to January 3 is 2 × 24 × 3600 × 1000 = 172,800,000 ms.
            assertEquals(2 * 24 * 3600 * 1000L, design.getTimeInterval().getDuration().getMillis());
            IlvConstraint c = model.constraintIterator().next();
            assertSame(design, c.getFromActivity());
            assertSame(IlvConstraintType.END_START, c.getType());
            IlvReservation r = model.reservationIterator(design).next();
            assertEquals("Bob", r.getResource().getName());
            // The decimal 0.5 in QTY is read as the float 0.5f.
            assertEquals(0.5f, r.getResource().getQuantity());
            assertThrows(IllegalStateException.class, () -> design.setName("Plan"));

            IlvJDBCGanttModel editable = model(con, false);
            // Edits on the editable model reach the database through the same connection: A is
            // renamed and the resource of the first reservation, R2, gets quantity 0.8.
            editable.childActivityIterator(editable.getRootActivity()).next().setName("Plan");
            editable.reservationIterator().next().getResource().setQuantity(0.8f);
            // The join picks one row from each table, so column 1 is A's name and column 2 is R2's
            // quantity.
            try (ResultSet rs = con.createStatement().executeQuery("SELECT NAME, QTY FROM ACT, RES"
                + " WHERE ACT.ID = 'A' AND RES.ID = 'R2'")) {
                rs.next();
                assertEquals("Plan", rs.getString(1));
                assertEquals(0.8, rs.getDouble(2));
            }
        }
    }

    @Test
    void resultSetsReplaceDataOfAReadOnlyModelOnly() throws SQLException {
        try (Connection con = database("jdbc2"); Statement s = con.createStatement()) {
            IlvJDBCGanttModel model = model(con, true);
            // Only A's reservation of R2 matches the filter, so the reservation table model holds
            // one row after the replacement.
            model.setReservationsResultSet(s.executeQuery("SELECT * FROM RSV WHERE RES_ID = 'R2'"), RSV);
            assertEquals(1, model.getReservationMapper().getTableModel().getRowCount());
            // Without P in the result set, the model's root has a null ID and holds A and B as its
            // two children.
            model.setActivitiesResultSet(s.executeQuery("SELECT * FROM ACT WHERE ID <> 'P'"), ACT);
            assertNull(model.getRootActivity().getID());
            assertEquals(2, model.getChildActivityCount(model.getRootActivity()));

            IlvJDBCGanttModel editable = model(con, false);
            // An editable model rejects a replacing result set with SQLException.
            assertThrows(SQLException.class,
                () -> editable.setActivitiesResultSet(s.executeQuery("SELECT * FROM ACT"), ACT));
        }
    }
}
