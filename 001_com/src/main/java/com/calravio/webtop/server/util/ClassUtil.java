/*
 * Reports whether a named class can be loaded and initialized, treating any Throwable as failure.
 */
package com.calravio.webtop.server.util;

public abstract class ClassUtil {
	
	private ClassUtil() {
	}

	public static boolean verifyClass(String name) {
		boolean valid = true;
		try {
			Class.forName(name);
		} catch (Throwable latter) {
			valid = false;
		}
		return valid;
	}
}
