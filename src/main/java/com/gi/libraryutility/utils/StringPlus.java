package com.gi.libraryutility.utils;

/**
 * Static string helpers.
 */
public class StringPlus {

	/**
	 * Replaces every occurrence of from in text with to, literally (no regular expression).
	 */
	public static String replaceString(String text, String from, String to) {
		return text.replace(from, to);
	}
}
