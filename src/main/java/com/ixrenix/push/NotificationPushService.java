/*
 * Polls a remote JSON document in a loop on the IntentService worker thread, waiting
 * getTimeCheck() milliseconds between passes, and may post one status-bar notification that opens
 * a URL. Each pass (checkPush) first copies the remote adonlyoneclick flag into a static field. If
 * notify is true and external storage is usable, it compares the remote name_package with the host
 * package and the installed packages, and compares the remote version with a version stored in a
 * file on external storage. A notification is posted, and the stored version rewritten, only when
 * that package is neither the host nor installed and either no stored version exists or the remote
 * version is higher. onDestroy stops the loop, schedules a broadcast to
 * OnReceiverIntentNotification after the same interval and ends the process, so that receiver
 * starts the service again.
 */
package com.ixrenix.push;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

import com.gi.libraryutility.logs.LogUtility;
import com.gi.libraryutility.util.storage.FilePlus;
import com.gi.libraryutility.util.system.SystemUtility;
import com.gi.libraryutility.utils.UrlPlus;
import com.ixrenix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPushService extends IntentService {

	
	/**
	 * Clase usada para almacenar la información de lo paquetes instalados.
	 *
	 */
	private class PInfo {
		private String appname = "";
		private String pname = "";
		private String versionName = "";
		private int versionCode = 0;
	}
	/**
	 * Static and overwritten by every intent, from its "package" extra or else the host package
	 * name.
	 */
	private static String appPackage; 
	/**
	 * Loop condition for onHandleIntent; only onDestroy sets it to false.
	 */
	private boolean isServiceRunnig;
	/**
	 * Reset to true at the start of each pass and set to false once name_package matches an
	 * installed package.
	 */
	private boolean isNotInstalled = true;
	
	/**
	 * When adonlyoneclick is missing or not a boolean, getBoolean throws, the exception is caught,
	 * and the previous value is kept.
	 */
	public static boolean adOnlyOneClick = false;
	private static final String AD_ONLY_ONE_CLICK = "adonlyoneclick";
	
	public NotificationPushService() {
		super("NotificationPushService");
		Log.i(getClass().getSimpleName(), "Se arranca el servicio");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		if (intent.hasExtra("package"))
			appPackage = intent.getExtras().getString("package");
		else
			appPackage = getPackageName(); 
		
		isServiceRunnig = true;
		
		int i = 0;
		// The loop does not end by itself, so the worker thread stays busy, and intents that
		// arrive later wait in the IntentService queue behind this one.
		while (isServiceRunnig) {
			LogUtility.i(getClass().getSimpleName(), "Entra en el hilo " + i + ", nombre del servivio: " + toString());
			
			checkPush();
			i++;
			
			try {
				long timeCheck = getTimeCheck();
				Thread.sleep(timeCheck);
			} 
			catch (InterruptedException e) {
				// An interruption is only logged, and the loop moves straight on to the next pass.
				e.printStackTrace();
			}
		}
		
		LogUtility.i(getClass().getSimpleName(), "Se sale del hilo");
	}

	@Override
	public void onDestroy() {
		isServiceRunnig = false;
		
		long timeCheck = getTimeCheck();
		// The polling interval doubles as the restart delay: with 900000 ms the broadcast is due
		// 15 minutes later.
		sendPendingIntentRestartAplication(this, timeCheck);
		
		super.onDestroy();
	}
	
	public void sendPendingIntentRestartAplication(Context context, long time) {
		LogUtility.i(getClass().getSimpleName(), "Se destruye el servicio, luego lanzamos el pending intent");
		
		Intent intent = new Intent(context, OnReceiverIntentNotification.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device; if it is asleep at that time, the broadcast is delivered
		// when it next wakes.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + time, pendingIntent);

		// Ending the process means super.onDestroy() in onDestroy is never reached; the alarm set
		// above is held by the system and outlives the process.
		System.exit(2); //matamos el proceso y relanzamos nuevamente
	}
	
	private void checkPush() {
		try {
			isNotInstalled = true;
			String url = getUrlNotification();
			
			// A network, parse or cast failure here goes to the outer catch and skips the whole
			// pass.
			JSONObject jsonObjectFileRemote = (JSONObject) UrlPlus.readUrlInJson(url, ConstantLauncher.ENCODING);
			
			try {
				Log.d("tag2", "1 adOnlyOneClick " + adOnlyOneClick);
				adOnlyOneClick = jsonObjectFileRemote.getBoolean(AD_ONLY_ONE_CLICK);
				Log.d("tag2", "2 adOnlyOneClick " + adOnlyOneClick);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Boolean notify = jsonObjectFileRemote.getBoolean("notify");
			if (notify) {
				LogUtility.i(getClass().getSimpleName(), "El booleano de notificacion esta a true");
				
				if (FilePlus.getStateSD() == FilePlus.SD_OK) {
					boolean sendNotification = false;
					JSONObject jsonObjectFileLocal = FilePlus.readContentJsonFileExternal(ConstantLauncher.PATH_RELATIVE_FILE);
					
					
					// Read outside the inner try because updateFileLocal needs it afterwards; a
					// missing version goes to the outer catch.
					Integer versionRemote = jsonObjectFileRemote.getInt("version");

					try {
						String namePackage = jsonObjectFileRemote.getString("name_package");
						String lowerCaseAppPackage  = appPackage.toLowerCase();
						LogUtility.d(getClass().getSimpleName(), appPackage + " " + namePackage);
						
						/**
						 * Comprobamos que el paquete de la aplicación que se ha instalado en el movil
						 * y el paquete de la aplicación enviado por la push sean el mismo, si no lo es entonces
						 * enviamos la notificación.
						 * Ahora bien también hay que tener en cuenta que no se sea la siguiente versión que 
						 * la que haya instalada en el movil. 
						 */
						ArrayList<PInfo> installedPakages = getPackages();
						// The match ignores case, and the list holds only packages with a non-null
						// versionName (see getInstalledApps).
						for (PInfo p : installedPakages) {
							if (p.pname.equalsIgnoreCase(namePackage)) {
								LogUtility.i(getClass().getSimpleName(), "pname  " + p.pname + "\n");
								LogUtility.i(getClass().getSimpleName(), "pappname  " + p.appname + "\n");
								LogUtility.i(getClass().getSimpleName(), "versionName  " + p.versionName + "\n");
								LogUtility.i(getClass().getSimpleName(), "versionCode" + p.versionCode + "\n");
								isNotInstalled = false;
								break;
							}
						}
						
						// The empty statement is the "do not notify" branch; namePackage is
						// compared case-sensitively with the lower-cased host package, so a
						// name_package with capitals never matches it here.
						if (namePackage.equals(lowerCaseAppPackage) || !isNotInstalled);
						//no enviamos la notificación
						else if (jsonObjectFileLocal != null) {
							LogUtility.i(getClass().getSimpleName(), "Existe el fichero local");
							Integer versionLocal = jsonObjectFileLocal.getInt("version");
							
							// Worked example: stored 3 and remote 4 posts a notification; stored 4
							// and remote 4 does not. A missing stored version throws from getInt
							// and is caught below, leaving sendNotification false.
							if ((versionRemote != null && versionLocal == null) || versionLocal < versionRemote) {
								sendNotification = true;
								LogUtility.i(getClass().getSimpleName(), "Existe el fichero local, pero la version " +
										"es diferente, luego se notifica");
							}
							else 
								LogUtility.i(getClass().getSimpleName(), "Existe el fichero local y la version es la misma. " +
										"No se notifica");
						}
						else {
							LogUtility.i(getClass().getSimpleName(), "No existe el fichero local. Se notifica");
							sendNotification = true;
						}

					} catch (Exception e) {
						// Any failure in this block leaves sendNotification false, so nothing is
						// posted or written on this pass.
						e.printStackTrace();
					}
					
					if (sendNotification) {
						sendNotification(jsonObjectFileRemote);
						
						// The stored version is what makes later passes with the same remote
						// version skip the notification.
						updateFileLocal(versionRemote);
					}
				} 
				else
					LogUtility.i(getClass().getSimpleName(), "El estado de la SD no es correcto");
			} 
			else
				LogUtility.i(getClass().getSimpleName(), "El booleano de notificacion esta a false");
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateFileLocal(int versionRemote) {
		try {
			// Writes only the version, e.g. 4 becomes {"version": 4 }, which the next pass reads
			// back with getInt("version").
			String contentFile = "{\"version\": " + versionRemote + " }";
			FilePlus.writeFileExternal(ConstantLauncher.PATH_RELATIVE_FILE, contentFile);
			Log.d("tag2", "ConstantLauncher.PATH_RELATIVE_FILE " + ConstantLauncher.PATH_RELATIVE_FILE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendNotification(JSONObject jsonObjectFileRemote) throws JSONException {
		// If languages is missing, getJSONArray throws a JSONException, which reaches the inner
		// catch in checkPush.
		JSONArray jsonArrayLanguages = jsonObjectFileRemote.getJSONArray("languages");
		
		if (jsonArrayLanguages != null) {
			String languagePhone = SystemUtility.getLanguagePhone();
			
			//inicializamos los valores por defecto
			String url = "", title = "", description = "";
			
			// An entry in the phone's language wins and ends the loop, while an "EN" entry fills
			// the fields without stopping it. Example: phone "es" with [EN, es] reads EN, then es
			// overwrites and breaks; with [es, EN] it reads es and breaks. Because each field is
			// read in its own try, a field missing from the chosen entry keeps the value set by an
			// earlier EN entry.
			for (int i = 0; i < jsonArrayLanguages.length(); i++) {
				JSONObject jsonObjectLanguage = (JSONObject) jsonArrayLanguages.get(i);

				String languageArray = jsonObjectLanguage.getString("language");
				
				
				if (languageArray.equalsIgnoreCase(languagePhone) 
						|| languageArray.equalsIgnoreCase("EN")) {
					try {
						url = jsonObjectLanguage.getString("url");
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						title = jsonObjectLanguage.getString("title");
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						description = jsonObjectLanguage.getString("description");
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					if (languageArray.equalsIgnoreCase(languagePhone)) 
						break;
				}
			}
			// No entry in the phone's language or English: nothing is posted and the version is not
			// saved, so a later pass can still notify.
			if (url.length() == 0)
				throw new JSONException("No notification for the language " + languagePhone);
			
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager;
			mNotificationManager = (NotificationManager) getSystemService(ns);

			int icon = R.drawable.ico_notification;
			CharSequence tickerText = title;
			long when = System.currentTimeMillis();

			Notification notification = new Notification(icon, tickerText, when);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// AUTO_CANCEL removes the notification when it is tapped; NO_CLEAR keeps a "clear all"
			// from removing it.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			
			
			CharSequence contentTitle = title;
			CharSequence contentText = description;
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

			notification.contentIntent = contentIntent;
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);

			notification.defaults |= Notification.DEFAULT_SOUND; //reprodicr sonido
			notification.defaults |= Notification.DEFAULT_VIBRATE; //vibrar
			// The LED blinks 300 ms on and 1000 ms off; the colour and timings take effect only
			// together with FLAG_SHOW_LIGHTS below.
			notification.ledARGB = 0xff902981;

			notification.ledOnMS = 300; //Set led blink
			notification.ledOffMS = 1000; //Set led blink


			notification.flags |= Notification.FLAG_SHOW_LIGHTS; //hacer parpadear el led

			// A fixed id means each new notification replaces the previous one instead of
			// stacking.
			final int HELLO_ID = 1;
			mNotificationManager.notify(HELLO_ID, notification);
		}
	}

	/**
	 * Protected so that a subclass can change the interval, which the loop and the restart delay
	 * in onDestroy both use.
	 */
	protected long getTimeCheck() {
		return ConstantLauncher.TIME_CHECH_NOTIFICATION;
	}
	
	protected String getUrlNotification() {
		return ConstantLauncher.URL_NOTIFICATION_TOUCHY_BOOKS;
	}
	
	private ArrayList<PInfo> getPackages() {
		ArrayList<PInfo> apps = getInstalledApps(false); /* false = no system packages */
		return apps;
	}
	
	private ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
		ArrayList<PInfo> res = new ArrayList<PInfo>();
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			// The filter is a null versionName, not a system flag, so system packages that have a
			// version name are still included.
			if ((!getSysPackages) && (p.versionName == null)) {
				continue;
			}
			PInfo newInfo = new PInfo();
			newInfo.appname = p.applicationInfo.loadLabel(getPackageManager())
			.toString();
			newInfo.pname = p.packageName;
			newInfo.versionName = p.versionName;
			newInfo.versionCode = p.versionCode;
			res.add(newInfo);
		}
		return res;
	}
}
