/*
 * Handles the broadcast scheduled by NotificationPushService.onDestroy and starts the notification
 * service again through its action name, limited to this app's own package.
 */
package com.ixrenix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gi.libraryutility.logs.LogUtility;

public class OnReceiverIntentNotification extends BroadcastReceiver {
	public static final String SERVICE_NOTIFICATION_NAME = "serviceNotificationKSM1"; 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtility.i(getClass().getSimpleName(), "iniciamos el servicio de notificacion en la actividad");
		context.startService(new Intent(SERVICE_NOTIFICATION_NAME).setPackage(context.getPackageName()));
	}
}
