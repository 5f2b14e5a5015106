// Stand-in for the chart library's range of row indices [first, last]; the default one is empty.
package ilog.views.gantt;

public class IlvRowRange {

    private final int first;
    private final int last;

    public IlvRowRange() {
        this(0, -1);
    }

    public IlvRowRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public boolean isEmpty() {
        return last < first;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }
}
