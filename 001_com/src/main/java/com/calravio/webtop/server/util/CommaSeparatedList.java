package com.calravio.webtop.server.util;

import com.calravio.webtop.util.StringUtil;

/**
 * Utility class - List of values separated by comma.
 */
public class CommaSeparatedList {
	/**
	 * Items are joined with ", ", and the first item gets no separator.
	 */
	private StringBuffer m_commaSeparatedList;

	public CommaSeparatedList() {
		m_commaSeparatedList = new StringBuffer(100);
	}

	/**
	 * Appends a string to this list.
	 * 
	 * @param text
	 *            Text to append to this comma-separated list.
	 */
	public void append(String text) {
		// A null item is written as a bare null without quotes. For example, append("a"),
		// append(null) and appendInDoubleQuotes("b\"c") give: a, null, "b\"c".
		appendComma();
		if (text != null) {
			m_commaSeparatedList.append(text);
		} else {
			m_commaSeparatedList.append("null");
		}
	}    
    
    /**
	 * Appends a "null" (no quotes).
	 */
	public void appendNull() {
		appendComma();
		m_commaSeparatedList.append("null");
	}
    
	/**
	 * Appends an int to this list.
	 * 
	 * @param number
	 *            Number to append to this comma-separated list.
	 */
	public void append(int number) {
        append(String.valueOf(number));
	}

	/**
	 * Appends an boolean to this list.
	 * 
	 * @param flag
	 *            flag to append to this comma-separated list.
	 */
	public void append(boolean flag) {
		append(String.valueOf(flag));
	}

	/**
	 * Appends a string to this list surrounded by double quotes.
	 * 
	 * @param text
	 *            Text to append to this comma-separated list.
	 */
	public void appendInDoubleQuotes(String text) {
		if (text != null) {
			// The text is escaped for the quote character before being wrapped.
			appendSurroundedWith(escape(text, '"'), '"');
		} else {
			appendComma();
			m_commaSeparatedList.append("null");
		}
	}

	/**
	 * Appends an int surrounded by double quotes to this list.
	 * 
	 * @param number
	 *            Number to append to this comma-separated list.
	 */
	public void appendInDoubleQuotes(int number) {
		appendInDoubleQuotes(String.valueOf(number));
	}

	/**
	 * Appends a boolean surrounded by double quotes to this list.
	 * 
	 * @param flag
	 *            flag to append to this comma-separated list.
	 */
	public void appendInDoubleQuotes(boolean flag) {
		appendInDoubleQuotes(String.valueOf(flag));
	}

	/**
	 * Appends a string to this list surrounded by a character (single or double
	 * quotes).
	 * 
	 * @param text
	 *            Text to append to this comma-separated list.
	 * @param surroundWith
	 *            Character to surround this text with.
	 */
	public void appendSurroundedWith(String text, char surroundWith) {
		appendComma();
		m_commaSeparatedList.append(surroundWith);
		m_commaSeparatedList.append(text);
		m_commaSeparatedList.append(surroundWith);
	}

	/**
	 * Appends a comma if not first characters.
	 */
	private void appendComma() {
		// The separator depends only on the buffer length. An empty first item leaves the buffer
		// empty, so the next item gets no leading separator.
		if (m_commaSeparatedList.length() != 0) {
			m_commaSeparatedList.append(", ");
		}
	}

	/**
	 * Gets the contents of this list.
	 * 
	 * @return This comma-separared list.
	 */
	public String get() {
		return m_commaSeparatedList.toString();
	}

	/**
	 * Gets the contents of this list enclosed between ().
	 * 
	 * @return This comma-separared list.
	 */
	public String getInBrackets() {
		return "(" + get() + ")";
	}

	/**
	 * Gets the contents of this list enclosed between {}.
	 * 
	 * @return This comma-separared list.
	 */
	public String getInBraces() {
		return "{" + get() + "}";
	}

	/**
	 * Tab, newline, carriage return, the quote character and backslash are written as backslash
	 * escapes before StringUtil.jsUniCode runs. An empty string is returned unchanged.
	 */
	private String escape(String text, char quoteChar) {
		String result = text;
		if (text != null && !text.equals("")) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0, n = text.length(); i < n; i++) {
				char c = text.charAt(i);

				// escape certain characters of a string
				// for javascript string in HTML
				switch (c) {
				case '\t':
					buffer.append("\\t");
					break;
				case '\n':
					buffer.append("\\n");
					break;
				case '\r':
					buffer.append("\\r");
					break;
				default:
					// Existing backslashes are doubled so that they cannot merge with the next
					// character into an escape.
					if (c == quoteChar || c == '\\') {
						buffer.append('\\');
					}
					buffer.append(c);
				}
			}
			result = buffer.toString();
			result = StringUtil.jsUniCode(result);
		}
		return result;
	}
}
