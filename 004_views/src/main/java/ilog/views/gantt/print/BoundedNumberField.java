package ilog.views.gantt.print;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * This class provides a JTextField that accepts only values
 * in a certain integer range.
 */
class BoundedNumberField
    extends JTextField
{
    /**
     * getDocument() is usable here because the JTextField constructor has already called
     * createDefaultModel().
     */
    public BoundedNumberField(int min, int max)
    {
	((BoundedNumberDocument) getDocument()).setBounds(min, max);
    }

    /**
     * Every instance uses a BoundedNumberDocument, which the constructor's cast relies on.
     */
    protected Document createDefaultModel()
    {
	return new BoundedNumberDocument();
    }
}
