// Stand-in for the chart library's one-argument test.
package ilog.views.util.collections;

public interface IlvUnaryPredicate {

    boolean evaluate(Object object);
}
