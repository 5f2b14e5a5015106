// Stand-in for the chart library's missing or bad request parameter.
package ilog.views.gantt.servlet;

public class IlvParameterException extends Exception {

    public IlvParameterException(String message) {
        super(message);
    }
}
