/*
 * A plain text document that keeps its whole content a parseable int within [min, max]. Any
 * insertion that breaks this is undone.
 */
package ilog.views.gantt.print;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class provides a bounded number document as the model
 * for BoundedNumberField.
 */
class BoundedNumberDocument
    extends PlainDocument
{
    /**
     * Both bounds start at 0 until setBounds is called, so only "0" is accepted before then.
     */
    private int max;
    private int min;

    public BoundedNumberDocument()
    {
    }

    public void setBounds(int min, int max)
    {
	this.min = min;
	this.max = max;
    }

    public void insertString(int off, String str, AttributeSet attr)
	throws BadLocationException
    {
	if (str == null) {
	    return;
	}
	// The text is checked as a whole after the insert. With bounds 1 to 100 and text "10", typing
	// "5" gives "105", which is reverted to "10".
	String oldString = getText(0, getLength());
	super.insertString(off, str, attr);
	String newString = getText(0, getLength());
	int i = 0;
	try {
	    i = Integer.parseInt(newString);
	}
	catch (Exception ex) {
	    replaceText(oldString);
	    return;
	}
	if (i < min || i > max) {
	    replaceText(oldString);
	}
    }

    private void replaceText(String s)
    {
	try {
	    remove(0, getLength());
	    // Calling super.insertString skips the range check, so restoring the old text cannot
	    // trigger another check.
	    super.insertString(0, s, null);
	}
	catch (Exception ex) {
	    // ignored
	}
    }
}
