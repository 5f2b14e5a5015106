package ilog.views.gantt.builder.editor.propertyeditors;

import java.beans.PropertyEditorSupport;

/**
 * This class is used when you don't care about the content of the Border
 * Property Editor So the returned value is the string value of the getValue
 */

public class BorderPropertyEditor extends PropertyEditorSupport {
    /**
     * Returns the string representation of the value
     * 
     * @return the string representation of the value
     */
    public String getAsText() {
        // Throws NullPointerException when no value has been set, because the text is taken
        // straight from the value.
        return getValue().toString();
    }

    /**
     * Set the value as text, do nothing
     */
    public void setAsText(String s) throws IllegalArgumentException {
        // Text input is ignored, so the value stays whatever was last set.
        return;
    }

    /**
     * generate java code for the initialization of this object
     */
    public String getJavaInitializationString() {
        return "";
    }
}
