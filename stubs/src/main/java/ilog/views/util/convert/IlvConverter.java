// Stand-in for the chart library's value converter, registered with IlvConvert.
package ilog.views.util.convert;

public interface IlvConverter {

    Class[] fromTypes();

    Class[] toTypes();

    Object convert(Object value, Class toType) throws IlvConvertException;
}
