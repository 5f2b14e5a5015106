package ilog.views.gantt.model.jdbc;

import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.util.convert.IlvConvert;
import ilog.views.util.convert.IlvConvertException;
import ilog.views.util.convert.IlvConverter;
import ilog.views.util.data.IlvRowSetTableModel;
import ilog.views.util.data.IlvTableModelMappingException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

/**
 * This class connects a gantt chart to a JDBC source.
 * It allows you to display gantt activities, resources, constraints and reservations
 * stored in a database, obtained either through SQL queries or through result sets.
 * Each kind of data is translated into gantt fields by a mapping given together
 * with its query or result set.
 * <p>
 * Result sets can only be set while the model is read-only.
 */
public class IlvJDBCGanttModel
    extends IlvTableGanttModel
{

    /**
     * The converter is registered once, when this class loads, so it is in place before any model
     * builds its row sets. It accepts java.util.Date values, which also covers the java.sql types,
     * since they extend it.
     */
    private static final Class[] sourceTypes = {java.util.Date.class};
    private static final Class[] targetTypes = {java.sql.Date.class, Time.class, Timestamp.class};
    static {
        // Converts java.util.Date values into their java.sql counterparts.
        IlvConvert.addConverter(new IlvConverter() {
                public Class [] fromTypes() {
                    return sourceTypes;
                }
            
                public Class [] toTypes() {
                    return targetTypes;
                }
    
                // The value is cast to java.util.Date, so callers must pass only the source types
                // declared above. The result keeps the same millisecond instant; for example,
                // 86400000 gives a java.sql.Date, a Time or a Timestamp for that same instant.
                public Object convert(Object value, Class toType) 
                    throws IlvConvertException 
                {
                    if (toType.equals(java.sql.Date.class)) {
                        return new java.sql.Date(((Date)value).getTime());
                    } else if (toType.equals(Time.class)) {
                        return new Time(((Date)value).getTime());
                    } else if (toType.equals(Timestamp.class)) {
                        return new Timestamp(((Date)value).getTime());
                    } else {
                        // Any target type other than the three declared ones ends here with an
                        // exception.
                        throw new IlvConvertException("Wrong toType");
                    }
                }
            });
    }

    /**
     * Chooses whether the row sets built from queries are read-only, and whether the ResultSet
     * setters may be called at all.
     */
    private boolean readOnly;

    /**
     * Defaults to read-only, so the ResultSet setters can be used on a model built this way.
     */
    public IlvJDBCGanttModel() {
        this(true);
    }

    /**
     * Constructs an empty JDBC Gantt model.
     * For example, you can call {@link IlvJDBCGanttModel#setActivitiesQuery(java.sql.Connection, java.lang.String, java.util.Map) setActivitiesQuery} 
     * to complete the model.
     * @param readOnly If true, read-only mode is enabled; if false, read-only mode is disabled.
     */
    public IlvJDBCGanttModel(boolean readOnly) {
        super();
        this.readOnly = readOnly;
    }

    /**
     * Creates a read-only model backed by a JDBC source.
     * @param con    The connection to the database.
     * @param actQuery  SQL Query to retrieve activities from the database.
     * @param actMapper  Way to translate activities columns into JViews Gantt fields.
     * @param resQuery  SQL Query to retrieve resources from the database.
     * @param resMapper  Way to translate resources columns into JViews Gantt fields.
     * @param constrQuery  SQL Query to retrieve constraints from the database.
     * @param constrMapper  Way to translate constraints columns into JViews Gantt fields.
     * @param minDateOfConstraints  Passed on to the constraint mapper.
     * @param reservQuery  SQL Query to retrieve reservations from the database.
     * @param reservMapper  Way to translate reservations columns into JViews Gantt fields.
     */
    public IlvJDBCGanttModel(java.sql.Connection con, String actQuery, Map actMapper,
                             String resQuery, Map resMapper,
                             String constrQuery, Map constrMapper,
                             Object[] minDateOfConstraints,
                             String reservQuery, Map reservMapper)
        throws SQLException, IlvTableModelMappingException 
    {
        // Delegates with readOnly set to true, so each query yields a read-only row set.
        this(con, actQuery, actMapper, resQuery, resMapper,
             constrQuery, constrMapper, minDateOfConstraints,
             reservQuery, reservMapper, true);
    }

    /**
     * Creates a read-only model displaying data contained in <code>java.sql.ResultSet</code>s. 
     *
     * @param activityRS ResultSet containing activity data.
     * @param activityMapper Mapper between database fields and activity fields.
     * @param resourceRS ResultSet containing resource data.
     * @param resourceMapper Mapper between database fields and resource fields.
     * @param constraintRS ResultSet containing constraint data.
     * @param constraintMapper Mapper between database fields and constraint fields.
     * @param minDateOfConstraints Passed on to the constraint mapper.
     * @param reservationRS ResultSet containing reservation data.
     * @param reservationMapper Mapper between database fields and reservation fields.
     * @throws IlvTableModelMappingException
     * @throws SQLException
     */
    public IlvJDBCGanttModel(ResultSet activityRS,
                             Map activityMapper,
                             ResultSet resourceRS,
                             Map resourceMapper,
                             ResultSet constraintRS,
                             Map constraintMapper,
                             Object[] minDateOfConstraints,
                             ResultSet reservationRS,
                             Map reservationMapper)
        throws IlvTableModelMappingException, SQLException {
        // All four mappers are built before the superclass constructor runs. A mapping or SQL
        // failure in any of them means no model is created. They are passed in the order
        // activities, resources, constraints, reservations.
        super(createActivityMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(activityRS, Integer.MAX_VALUE),
                                         true),
                                         activityMapper),
                    createResourceMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(resourceRS, Integer.MAX_VALUE),
                                         true),
                                         resourceMapper),
                    createConstraintMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(constraintRS, Integer.MAX_VALUE),
                                           true),
                                           constraintMapper,
                                           minDateOfConstraints),
                    createReservationMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(reservationRS, Integer.MAX_VALUE),
                                            true),
                                            reservationMapper));
        // A model built from result sets is always read-only, which matches the rule the ResultSet
        // setters enforce.
        readOnly = true;
    }

    /**
     * Constructs a new JDBCGanttModel.
     * @param con    The connection to the database.
     * @param actQuery  SQL Query to retrieve activities from the database.
     * @param actMapper  Way to translate activities columns into JViews Gantt fields.
     * @param resQuery  SQL Query to retrieve resources from the database.
     * @param resMapper  Way to translate resources columns into JViews Gantt fields.
     * @param constrQuery  SQL Query to retrieve constraints from the database.
     * @param constrMapper  Way to translate constraints columns into JViews Gantt fields.
     * @param minDateOfConstraints  Passed on to the constraint mapper.
     * @param reservQuery  SQL Query to retrieve reservations from the database.
     * @param reservMapper  Way to translate reservations columns into JViews Gantt fields.
     * @param readOnly  Whether the model, and the row sets created from the queries, are read-only.
     */
    public IlvJDBCGanttModel(java.sql.Connection con, String actQuery, Map actMapper,
                             String resQuery, Map resMapper,
                             String constrQuery, Map constrMapper, Object[] minDateOfConstraints,
                             String reservQuery, Map reservMapper,
                             boolean readOnly)
        throws SQLException, IlvTableModelMappingException 
    {
        // All four queries run on the same connection, and each row set gets the same readOnly
        // flag as the model.
        super(createActivityMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(con, actQuery, readOnly, Integer.MAX_VALUE), true), actMapper),
                    createResourceMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(con, resQuery, readOnly, Integer.MAX_VALUE), true), resMapper),
                    createConstraintMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(con, constrQuery, readOnly, Integer.MAX_VALUE), true), constrMapper, minDateOfConstraints),
                    createReservationMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(con, reservQuery, readOnly, Integer.MAX_VALUE), true), reservMapper));
        // This can only be assigned after super(). Until then, the field holds its default of
        // false, so isReadOnly() reports false while the superclass constructor runs.
        this.readOnly = readOnly;
    }
    
    /**
     * Returns whether this model is read only or not.
     * 
     * @return whether this model is read only or not.
     */
    public final boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Sets the query to use for activities.
     */
    public void setActivitiesQuery(java.sql.Connection con, String query, Map mapper) throws SQLException {
        // Unlike the ResultSet setters, this works in either mode. The new row set takes the
        // model's current read-only flag, and the old activity mapper is replaced.
        setActivityMapper(createActivityMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(con, query, isReadOnly(), Integer.MAX_VALUE), true), mapper));
    }

    /**
     * Sets the <code>ResultSet</code> to use for activities.
     * The model must be read-only.
     *
     * @param rs <code>ResultSet</code> containing activity data.
     * @param activityMapper Mapper between database fields and activity fields.
     * @throws SQLException if the model is not read-only.
     */
    public void setActivitiesResultSet(ResultSet rs, Map activityMapper) throws SQLException {
        // In non-read-only mode this throws, and the current activity mapper is left unchanged.
        if (isReadOnly()) {
            setActivityMapper(createActivityMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(rs, Integer.MAX_VALUE), true), activityMapper));
        } else {
            throw new SQLException("model must be readonly");
        }
    }

    /**
     * Sets the query to use for resources.
     */
    public void setResourcesQuery(java.sql.Connection con, String query, Map mapper) throws SQLException {
        setResourceMapper(createResourceMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(con, query, isReadOnly(), Integer.MAX_VALUE), true), mapper));
    }

    /**
     * Sets the <code>ResultSet</code> to use for resources.
     * The model must be read-only.
     *
     * @param rs <code>ResultSet</code> containing resource data.
     * @param resourceMapper Mapper between database fields and resource fields.
     * @throws SQLException if the model is not read-only.
     */
    public void setResourcesResultSet(ResultSet rs, Map resourceMapper) throws SQLException {
        if (isReadOnly()) {
            setResourceMapper(createResourceMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(rs, Integer.MAX_VALUE), true), resourceMapper));
        } else {
            throw new SQLException("model must be readonly");
        }
    }

    /**
     * Sets the query to use for constraints.
     */
    public void setConstraintsQuery(java.sql.Connection con, String query, Map mapper, Object[] minDate) throws SQLException {
        // minDate is handed on to the constraint mapper unchanged.
        setConstraintMapper(createConstraintMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(con, query, isReadOnly(), Integer.MAX_VALUE), true), mapper, minDate));
    }

    /**
     * Sets the <code>ResultSet</code> to use for constraints.
     * The model must be read-only.
     *
     * @param rs <code>ResultSet</code> containing constraint data.
     * @param constraintMapper Mapper between database fields and constraint fields.
     * @param minDateOfConstraints Passed on to the constraint mapper.
     * @throws SQLException if the model is not read-only.
     */
    public void setConstraintsResultSet(ResultSet rs, Map constraintMapper, Object[] minDateOfConstraints) throws SQLException {
        if (isReadOnly()) {
            setConstraintMapper(createConstraintMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(rs, Integer.MAX_VALUE), true), constraintMapper, minDateOfConstraints));
        } else {
            throw new SQLException("model must be readonly");
        }
    }

    /**
     * Sets the query to use for reservations.
     */
    public void setReservationsQuery(java.sql.Connection con, String query, Map mapper) throws SQLException {
        setReservationMapper(createReservationMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(con, query, isReadOnly(), Integer.MAX_VALUE), true), mapper));
    }

    /**
     * Sets the <code>ResultSet</code> to use for reservations.
     * The model must be read-only.
     *
     * @param rs <code>ResultSet</code> containing reservation data.
     * @param reservationMapper Mapper between database fields and reservation fields.
     * @throws SQLException if the model is not read-only.
     */
    public void setReservationsResultSet(ResultSet rs, Map reservationMapper) throws SQLException {
        if (isReadOnly()) {
            setReservationMapper(createReservationMapper(new IlvRowSetTableModel(IlvRowSetTableModel.createRowSet(rs, Integer.MAX_VALUE), true), reservationMapper));
        } else {
            throw new SQLException("model must be readonly");
        }
    }
}
