/*
 * Holds one static screen-bright wake lock: wakeLock first releases any lock still held, then
 * acquires a new one from the activity's PowerManager, and stopWakeLock releases it only when one
 * is held.
 */
package com.gm.android.kidsSongMachine.herramientas;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the game is shown.
 */
public class WakeLockUtility {

	private static PowerManager.WakeLock wakeLock;

	public static void wakeLock(Activity activity) {
		stopWakeLock();
		PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "kidsSongMachine:screen");
		wakeLock.acquire();
	}

	public static void stopWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
