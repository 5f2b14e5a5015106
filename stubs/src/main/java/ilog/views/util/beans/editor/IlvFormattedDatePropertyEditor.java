// Stand-in for the chart library's property editor for a date: a date as text in the form yyyy-MM-dd.
package ilog.views.util.beans.editor;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IlvFormattedDatePropertyEditor extends PropertyEditorSupport {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public String getAsText() {
        return getValue() instanceof Date ? format.format((Date) getValue()) : null;
    }

    /** Sets the date the text gives; an empty text sets none. */
    public void setAsText(String text) {
        try {
            setValue(text == null || text.isEmpty() ? null : format.parse(text));
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
