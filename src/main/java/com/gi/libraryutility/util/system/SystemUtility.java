package com.gi.libraryutility.util.system;

import java.util.Locale;

/**
 * Static helpers about the device.
 */
public class SystemUtility {

	/**
	 * The device's language code, such as "en" or "es".
	 */
	public static String getLanguagePhone() {
		return Locale.getDefault().getLanguage();
	}
}
