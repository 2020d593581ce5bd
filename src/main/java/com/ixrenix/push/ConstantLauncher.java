/*
 * Holds the address of the notification JSON, the polling interval of 900000 ms (15 minutes), the
 * relative path of the stored version file and the text encoding.
 */
package com.ixrenix.push;

public class ConstantLauncher {
	public static final String URL_NOTIFICATION_TOUCHY_BOOKS = "http://notifications.example/Playing/notification_ksm.json";

	public static final long TIME_CHECH_NOTIFICATION = 900000; // cada 15 minutos

	public static final String PATH_RELATIVE_FILE = "/.ksm/versionNotification.json";

	public static final String ENCODING = "UTF-8";
}
