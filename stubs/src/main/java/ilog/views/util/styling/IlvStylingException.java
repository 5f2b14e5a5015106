// Stand-in for the chart library's styling failure.
package ilog.views.util.styling;

public class IlvStylingException extends Exception {
    public IlvStylingException(String message) {
        super(message);
    }
}
