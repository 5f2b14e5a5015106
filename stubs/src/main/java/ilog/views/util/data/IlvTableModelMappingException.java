// Stand-in for the chart library's failure to map table rows to Gantt objects.
package ilog.views.util.data;

public class IlvTableModelMappingException extends RuntimeException {

    public IlvTableModelMappingException(String message) {
        super(message);
    }
}
