// Stand-in for the chart library's Gantt data model: the four constraint types.
package ilog.views.gantt;

public final class IlvConstraintType {

    public static final IlvConstraintType START_START = new IlvConstraintType("Start-Start");
    public static final IlvConstraintType START_END = new IlvConstraintType("Start-End");
    public static final IlvConstraintType END_START = new IlvConstraintType("End-Start");
    public static final IlvConstraintType END_END = new IlvConstraintType("End-End");

    private static final IlvConstraintType[] ALL = {START_START, START_END, END_START, END_END};

    private final String name;

    private IlvConstraintType(String name) {
        this.name = name;
    }

    /** Returns the type of the given name ("End-Start", also "END_START"), or null. */
    public static IlvConstraintType getInstance(String name) {
        for (IlvConstraintType t : ALL) {
            if (t.name.equalsIgnoreCase(name) || t.name.replace('-', '_').equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
