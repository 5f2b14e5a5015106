// Stand-in for the chart library's time stepping policies: each one floors a calendar to its unit and
// steps it by a number of units.
package ilog.views.util.time;

import java.util.Calendar;

public abstract class IlvTimeIncrementPolicy {

    private final int field;
    protected int step = 1;

    protected IlvTimeIncrementPolicy(int field) {
        this.field = field;
    }

    /** Sets c back to the last unit boundary (a multiple of the step) not after it. */
    void floor(Calendar c) {
        int[] finer = {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE,
                       Calendar.SECOND, Calendar.MILLISECOND};
        int[] order = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
                       Calendar.MINUTE, Calendar.SECOND};
        int level = 0;
        while (order[level] != field && field != Calendar.WEEK_OF_YEAR) {
            level++;
        }
        if (field == Calendar.WEEK_OF_YEAR) {
            level = 2;
        }
        for (int i = level; i < finer.length; i++) {
            c.set(finer[i], c.getActualMinimum(finer[i]));
        }
        if (field == Calendar.WEEK_OF_YEAR) {
            while (c.get(Calendar.DAY_OF_WEEK) != c.getFirstDayOfWeek()) {
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
        } else if (step > 1) {
            int min = c.getActualMinimum(field);
            c.set(field, min + (c.get(field) - min) / step * step);
        }
    }

    void increment(Calendar c) {
        c.add(field, step);
    }

    public static class Second extends IlvTimeIncrementPolicy {
        public Second() {
            super(Calendar.SECOND);
        }

        public void setSecondStep(int step) {
            this.step = step;
        }
    }

    public static class Minute extends IlvTimeIncrementPolicy {
        public Minute() {
            super(Calendar.MINUTE);
        }

        public void setMinuteStep(int step) {
            this.step = step;
        }
    }

    public static class Hour extends IlvTimeIncrementPolicy {
        public Hour() {
            super(Calendar.HOUR_OF_DAY);
        }

        public void setHourStep(int step) {
            this.step = step;
        }
    }

    public static class Day extends IlvTimeIncrementPolicy {
        public Day() {
            super(Calendar.DAY_OF_MONTH);
        }
    }

    public static class Week extends IlvTimeIncrementPolicy {
        public Week() {
            super(Calendar.WEEK_OF_YEAR);
        }
    }

    public static class Month extends IlvTimeIncrementPolicy {
        public Month() {
            super(Calendar.MONTH);
        }
    }

    public static class Year extends IlvTimeIncrementPolicy {
        public Year() {
            super(Calendar.YEAR);
        }

        public void setYearStep(int step) {
            this.step = step;
        }
    }
}
