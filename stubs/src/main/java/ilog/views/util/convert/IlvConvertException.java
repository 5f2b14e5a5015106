// Stand-in for the chart library's conversion failure.
package ilog.views.util.convert;

public class IlvConvertException extends Exception {

    public IlvConvertException(String message) {
        super(message);
    }
}
