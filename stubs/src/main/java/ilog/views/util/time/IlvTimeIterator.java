// Stand-in for the chart library's iterator over the unit boundaries of a policy between two times.
package ilog.views.util.time;

import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;

public class IlvTimeIterator {

    private final IlvTimeIncrementPolicy policy;
    private final Calendar current;
    private final Date end;

    /** Walks the boundaries b with start <= b <= end. */
    public IlvTimeIterator(IlvTimeIncrementPolicy policy, Calendar start, Calendar end) {
        this.policy = policy;
        this.current = (Calendar) start.clone();
        this.end = end.getTime();
        policy.floor(current);
        if (current.before(start)) {
            policy.increment(current);
        }
    }

    public boolean hasNext() {
        return !current.getTime().after(end);
    }

    public Date next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Date d = current.getTime();
        policy.increment(current);
        return d;
    }
}
