/*
 * Runs the app under Robolectric the way a launcher and a user would, with a step script read from
 * the "input" system property. The title activity is built from a MAIN/LAUNCHER intent, and then
 * each whitespace-separated step goes through play. After each step, report prints what is new and
 * writes a screenshot. play swaps the shown controller when the app started an activity, attaching
 * a Host surface for Main, and runs any service the app started once. Host.start must come first
 * and Host.stop last, and a Host.ExitException thrown by a step ends the run without a report for
 * that step.
 */
package com.ixrenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrenix.push.NotificationPushService;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on its host here, Robolectric, as a phone would: the launcher opens the title
 * screen, then the input in -Dinput is played, step by step: "tap:X,Y" (screen pixels),
 * "wait:MS", "back", "volup", "voldown". After each step it prints what happened and saves
 * target/screens/NN.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Host.ShadowHostSurfaceView.class)
public class Start {

	/**
	 * Keys are song names as they appear in SoundPlayer log messages, with " (song)" removed, and
	 * values are the level names printed with them; a song that is not listed here prints "null".
	 */
	private static final Map<String, String> LEVELS = Map.of("menu_ok", "menu", "if_you_happy_and_you_know",
			"space", "row_row_row_your_boat", "sea", "i_am_a_litle_teapot_tren", "train",
			"hickory_dickory_dock", "submarine", "old_mcdonal", "balloon", "wheels_on_the_bus", "bus");

	/**
	 * The controller whose activity is on screen; play replaces it when the app starts an
	 * activity, and report always reads this one.
	 */
	private ActivityController<? extends Activity> shown;
	/**
	 * Frames of Main's surface view; set only when play builds Main, and report reads it only when
	 * the shown activity is Main.
	 */
	private Host.BitmapHolder surface;
	/**
	 * Counts of SoundPlayer log entries and posted notifications already printed; report moves
	 * them forward so each entry is printed once.
	 */
	private int logsSeen, notificationsSeen;

	@Test
	public void start() throws Exception {
		Host.start();
		new File("target/screens").mkdirs();
		shown = Robolectric.buildActivity(TitleRunActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		report(0, "launch");
		// With no property, "".split gives one empty step, so the loop's isEmpty check stops at
		// once and only the launch is reported; "tap:400,240 wait:1000" gives two steps.
		String[] steps = System.getProperty("input", "").trim().split("\\s+");
		for (int i = 0; i < steps.length && !steps[i].isEmpty(); i++) {
			try {
				play(steps[i]);
			} catch (Host.ExitException exit) {
				System.out.println("step " + (i + 1) + " " + steps[i] + ": the app ended its process (exit " + exit.status + ")");
				break;
			}
			report(i + 1, steps[i]);
		}
		Host.stop();
	}

	private void play(String step) throws Exception {
		Activity activity = shown.get();
		if (step.startsWith("tap:")) {
			// "tap:400,240" gives xy = ["400", "240"], taken as pixels on the decor view.
			String[] xy = step.substring(4).split(",");
			Host.tap(activity.getWindow().getDecorView(), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
		} else if (step.startsWith("wait:")) {
			Host.waitFor(Long.parseLong(step.substring(5)), () -> false);
		} else {
			// Any other word becomes KEYCODE_UNKNOWN, which is still sent as a down and an up.
			int key = step.equals("back") ? KeyEvent.KEYCODE_BACK
					: step.equals("volup") ? KeyEvent.KEYCODE_VOLUME_UP
					: step.equals("voldown") ? KeyEvent.KEYCODE_VOLUME_DOWN : KeyEvent.KEYCODE_UNKNOWN;
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// Android's part: start what the app asked for.
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Robolectric records a started activity instead of opening it, so the old screen is
		// paused and stopped here, and the new one is always built as Main from the recorded
		// intent.
		if (started != null) {
			shown.pause().stop();
			shown = Robolectric.buildActivity(Main.class, started).setup();
			surface = Host.createSurface((Main) shown.get());
		}
		// Started services are also only recorded, so one is built here and given a single start
		// command (flags 0, startId 1).
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null) {
			Robolectric.buildService(NotificationPushService.class, service).create().startCommand(0, 1);
		}
		// Every step ends with a 300 ms wait through Host before report reads the screen.
		Host.waitFor(300, () -> false);
	}

	private void report(int number, String step) throws Exception {
		Activity activity = shown.get();
		StringBuilder said = new StringBuilder("step " + number + " " + step + ": screen "
				+ activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SoundPlayer");
		for (; logsSeen < logs.size(); logsSeen++) {
			// The first five characters of the message are dropped and the rest is taken as the
			// sound name; a name ending in " (song)" also names a level.
			String sound = logs.get(logsSeen).msg.substring(5);
			said.append(", sound ").append(sound);
			if (sound.endsWith(" (song)")) {
				said.append(", level loaded: ").append(LEVELS.get(sound.replace(" (song)", "")));
			}
		}
		List<Notification> notifications = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (; notificationsSeen < notifications.size(); notificationsSeen++) {
			said.append(", notification posted: ").append(notifications.get(notificationsSeen).extras
					.getCharSequence(Notification.EXTRA_TITLE));
		}
		// The music stream volume, as current/max, is printed only after volup and voldown steps.
		if (step.startsWith("vol")) {
			AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			said.append(", music volume ").append(audio.getStreamVolume(AudioManager.STREAM_MUSIC)).append('/')
					.append(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		}
		View decor = activity.getWindow().getDecorView();
		// The picture has the decor view's size, and ARGB leaves any place that no drawable covers
		// transparent.
		BufferedImage screen = new BufferedImage(decor.getWidth(), decor.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = screen.createGraphics();
		draw(graphics, decor);
		// Main's surface is not held in a drawable, so the Host frame is laid over the picture at
		// the surface view's position in the window.
		if (activity instanceof Main) {
			int[] at = new int[2];
			activity.findViewById(R.id.mainSuraceView).getLocationInWindow(at);
			graphics.drawImage(surface.getFrame(), at[0], at[1], null);
		}
		// Step 3 is written to target/screens/03.png; the launch is 00.png.
		String file = String.format("target/screens/%02d.png", number);
		ImageIO.write(screen, "png", new File(file));
		System.out.println(said + " -> " + file);
	}

	/** The screen as the views show it: the pictures of the shown views, each over its place. */
	private static void draw(Graphics2D graphics, View view) {
		// A view that is invisible or gone is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The background is drawn first and an ImageView's drawable over it, each scaled to the
		// view's bounds; a drawable that is not a BitmapDrawable is not drawn.
		for (Drawable drawable : new Drawable[] { view.getBackground(),
				view instanceof ImageView ? ((ImageView) view).getDrawable() : null }) {
			if (drawable instanceof BitmapDrawable) {
				graphics.drawImage(Host.image(((BitmapDrawable) drawable).getBitmap()), at[0], at[1],
						view.getWidth(), view.getHeight(), null);
			}
		}
		// Children are drawn after their parent and in child order, so a later child covers an
		// earlier one.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			draw(graphics, ((ViewGroup) view).getChildAt(i));
		}
	}
}
