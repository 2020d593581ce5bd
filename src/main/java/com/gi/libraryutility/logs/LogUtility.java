package com.gi.libraryutility.logs;

import android.util.Log;

/**
 * Static shortcuts that log through android.util.Log.
 */
public class LogUtility {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
