package ilog.views.gantt.builder.wizard;

import ilog.views.builder.IlvBuilder;
import ilog.views.builder.data.IlvModelMappingPanel;
import ilog.views.gantt.IlvConstraintType;

/**
 * A specialized {@link IlvModelMappingPanel} for Gantt charts.
 */
class IlvGanttModelMappingPanel extends IlvModelMappingPanel {

    /**
     * Constructs an instance of the <code>IlvGanttModelMappingPanel</code>
     * class.
     * 
     * @param builder
     *                 This bean's builder.
     */
    public IlvGanttModelMappingPanel(IlvBuilder builder) {
        // Passes the builder straight to the superclass, adding no state of its own.
        super(builder);
    }

    /**
     * Constructs an instance of the <code>IlvGanttModelMappingPanel</code>
     * class.
     * 
     * @param builder
     *                 This bean's builder.
     * @param mandatoryFields
     *                 Flag passed on to the superclass.
     * @param optional
     *                 Flag passed on to the superclass.
     */
    public IlvGanttModelMappingPanel(IlvBuilder builder, boolean mandatoryFields, boolean optional) {
        // Both flags are passed through unchanged; this class does not read them.
        super(builder, mandatoryFields, optional);
    }

    /**
     * Returns the list of the valid values for the given column of the
     * given table. The constraint type column of the constraints table
     * gets the four constraint types.
     * 
     * @param tableName
     *                 The name of the table.
     * @param column
     *                 The name of the column.
     */
    @Override
    protected Object[] getEnumeration(String tableName, String column) {
        // Only the constraintType column of the constraints table is special-cased. Null names or
        // any other table or column fall through to the superclass. The names are compared exactly
        // and are case-sensitive.
        if (tableName != null && column != null && tableName.equals("constraints")
                && column.equals("constraintType"))
            return new Object[] { IlvConstraintType.END_END, IlvConstraintType.END_START,
                    IlvConstraintType.START_END, IlvConstraintType.START_START };
        else
            return super.getEnumeration(tableName, column);
    }

}
