/*
 * Loads the print package's message bundle once, for the default locale and through this class's
 * loader. It serves plain messages by key, and mnemonics from a sibling key.
 */
package ilog.views.gantt.print;

import ilog.views.util.IlvResourceUtil;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class provides nationalized messages support for the
 * ilog.views.gantt.print package.
 */
class IlvGanttMessagesSupport
{
    private ResourceBundle bundle;

    public IlvGanttMessagesSupport()
    {
	this.bundle = IlvResourceUtil.getBundle
	    ("ilog.views.gantt.print.resources.messages",
             Locale.getDefault(),
	     IlvGanttMessagesSupport.class.getClassLoader());
    }

    public String getMessage(String key)
    {
	// A key missing from the bundle makes getString throw MissingResourceException.
	return bundle.getString(key);
    }

    public char getMnemonic(String key)
    {
	// Reads the key with ".mnemo" appended and returns its first character. An empty value throws
	// StringIndexOutOfBoundsException.
	return getMessage(key + ".mnemo").charAt(0);
    }
}
