/*
 * Runs Main under Robolectric with Host's surface shadow and checks the app as a whole: the
 * opening cover and menu song, taps on a scaled surface, back and volume keys, what pause, resume
 * and stop end and rebuild, and how banners and interstitials behave. Host.start before each test
 * and Host.stop after it reset the game's static state and end its threads, so one test's threads
 * and ads don't reach the next. Most checks read the SoundPlayer and AdmobViewFactory log tags
 * through ShadowLog, and openMenu turns a set-up activity into a running menu.
 */
package com.ixrenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belmerel.adsense_father.AdmobViewFactory;
import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;
import com.gm.android.kidsSongMachine.concurrence.ThreadPhysics;
import com.gm.android.kidsSongMachine.objects.EngranajeGrande;
import com.gm.android.kidsSongMachine.objects.ObjectLoader;
import com.gm.android.kidsSongMachine.objects.Objeto;
import com.gm.android.kidsSongMachine.sound.SoundPlayer;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixrenix.push.NotificationPushService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowHostSurfaceView.class)
public class MainTest {
	private static final String MENU_SONG = "play menu_ok (song)";
	/**
	 * The activity, built and set up fresh for each test.
	 */
	private ActivityController<Main> shown;

	@Before
	public void setUp() {
		Host.start();
		shown = Robolectric.buildActivity(Main.class).setup();
	}

	@After
	public void tearDown() {
		Host.stop();
	}

	/**
	 * Messages logged under a tag, in the order logged during the test.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static long count(String tag, String msg) {
		return logs(tag).stream().filter(msg::equals).count();
	}

	private MainSurfaceView surface() {
		return (MainSurfaceView) shown.get().findViewById(R.id.mainSuraceView);
	}

	private LinearLayout adLayout() {
		return (LinearLayout) shown.get().findViewById(R.id.linearLayoutPublicidad);
	}

	/**
	 * Creating the surface starts the game; counting menu songs before it lets the wait tell a new
	 * play from one already logged. The wait ends once the song has played again, the gear is
	 * alive and both threads run, and fails after 5 s.
	 */
	private void openMenu() {
		Host.idle();
		long songs = count("SoundPlayer", MENU_SONG);
		Host.createSurface(shown.get());
		assertTrue(Host.waitFor(5000, () -> count("SoundPlayer", MENU_SONG) > songs
				&& menuGear() != null && ThreadGraphics.getInstance().isAlive() && ThreadPhysics.getInstance().isAlive()));
	}

	/**
	 * Holds the interactive list's lock while streaming it, since other threads may change it;
	 * gives null when no live gear is in the list.
	 */
	private static Objeto menuGear() {
		List<Objeto> interactive = ObjectLoader.getInstance(null).getObjectsInteractive();
		synchronized (interactive) {
			return interactive.stream().filter(o -> o instanceof EngranajeGrande && o.isAlive()).findFirst().orElse(null);
		}
	}

	/**
	 * Reads SoundPlayer's private song field by reflection, as the tests need the MediaPlayer
	 * itself.
	 */
	private static MediaPlayer song() throws Exception {
		Field song = SoundPlayer.class.getDeclaredField("song");
		song.setAccessible(true);
		return (MediaPlayer) song.get(SoundPlayer.getInstance());
	}

	/**
	 * Sends a key down and up with the given repeat count; above 0 it marks an auto-repeated
	 * press.
	 */
	private void key(int code, int repeat) {
		shown.get().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, repeat));
		shown.get().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, repeat));
	}

	@Test
	public void opensWithSurfaceHomeCoverThenMenuAndItsLoopingSong() throws Exception {
		// Replaces the draw thread's object list with one that records every object added, so the
		// cover is seen even after it is gone.
		List<Objeto> drawn = new CopyOnWriteArrayList<>();
		ThreadGraphics.getInstance().setObjects(new LinkedList<Objeto>() {
			@Override
			public boolean add(Objeto o) {
				drawn.add(o);
				return super.add(o);
			}
		});
		openMenu();
		assertNotNull(surface());
		List<Bitmap> painted = new ArrayList<>();
		// Paints the first drawn object into a canvas that only collects bitmaps, then traces the
		// first bitmap back to its resource.
		drawn.get(0).paint(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				painted.add(bitmap);
			}
		});
		// The painted bitmap was made from another bitmap, so the resource id is read from that
		// source's shadow.
		assertEquals(R.drawable.portada, shadowOf(shadowOf(painted.get(0)).getCreatedFromBitmap()).getCreatedFromResId());
		assertFalse(drawn.get(0).isAlive());
		assertTrue(drawn.contains(menuGear()));
		// The whole SoundPlayer log is the one menu song play.
		assertEquals(List.of(MENU_SONG), logs("SoundPlayer"));
		assertTrue(song().isLooping() && song().isPlaying());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void tapInScreenPixelsReachesTheTopmostObjectOnceOnAScaledSurface() {
		openMenu();
		View view = surface();
		// Scales the point (275, 150) of a 480 by 320 layout to the view's pixels; for a view 800
		// by 480, x = 275 * 800 / 480 ≈ 458.3 and y = 150 * 480 / 320 = 225.
		float x = 275 * view.getWidth() / 480f, y = 150 * view.getHeight() / 320f;
		Host.tap(view, x, y);
		int picked = ObjectLoader.levelToLoad;
		assertTrue(picked >= 0 && picked < ObjectLoader.numberOfLevels);
		Host.tap(view, x, y);
		// Each tap advances levelToLoad by one, wrapping to 0 after the last level, and plays one
		// selection sound; two taps giving two sounds shows neither was handled twice.
		assertEquals((picked + 1) % ObjectLoader.numberOfLevels, ObjectLoader.levelToLoad);
		assertEquals(2, count("SoundPlayer", "play boton_selec2_monolow"));
	}

	@Test
	public void backOnASongLevelReturnsToTheMenu() {
		openMenu();
		// Loads the sea level directly; the gear being gone marks the menu as replaced.
		ObjectLoader.getInstance(null).chargeLevel(ObjectLoader.SEA);
		assertTrue(Host.waitFor(5000, () -> menuGear() == null));
		key(KeyEvent.KEYCODE_BACK, 0);
		assertTrue(Host.waitFor(5000, () -> menuGear() != null));
		List<String> played = logs("SoundPlayer");
		// Menu song, the sea level's song, then the menu song again after back.
		assertEquals(List.of(MENU_SONG, "play row_row_row_your_boat (song)", MENU_SONG), played);
		assertFalse(shown.get().isFinishing());
	}

	@Test
	public void backElsewhereEndsTheActivityAndTheProcessButNotOnARepeat() {
		// Back with levelToLoad on BUS and no surface: a repeated press does nothing, while a
		// first press finishes the activity and exits with status 1, which Host turns into
		// ExitException.
		ObjectLoader.levelToLoad = ObjectLoader.BUS;
		key(KeyEvent.KEYCODE_BACK, 1);
		assertFalse(shown.get().isFinishing());
		Host.ExitException exit = assertThrows(Host.ExitException.class, () -> key(KeyEvent.KEYCODE_BACK, 0));
		assertEquals(1, exit.status);
		assertTrue(shown.get().isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicByOneWithinItsRange() {
		AudioManager audio = (AudioManager) shown.get().getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Each row holds key, repeat and expected volume: up must land on max, one down gives max
		// - 1, a repeated down changes nothing, and up returns to max.
		int[][] steps = { { KeyEvent.KEYCODE_VOLUME_UP, 0, max }, { KeyEvent.KEYCODE_VOLUME_DOWN, 0, max - 1 },
				{ KeyEvent.KEYCODE_VOLUME_DOWN, 1, max - 1 }, { KeyEvent.KEYCODE_VOLUME_UP, 0, max } };
		for (int[] step : steps) {
			key(step[0], step[1]);
			assertEquals(step[2], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		// At 0 a further down keeps the volume at 0.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		key(KeyEvent.KEYCODE_VOLUME_DOWN, 0);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void pauseEndsThreadsSongAndWakeLockAndResumeRebuildsAndStartsAgain() throws Exception {
		openMenu();
		ThreadGraphics graphics = ThreadGraphics.getInstance();
		ThreadPhysics physics = ThreadPhysics.getInstance();
		MediaPlayer song = song();
		View view = surface();
		// The wake lock is held while the menu runs; pause releases it, ends the song's player
		// (state END) and forgets every ad.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		shown.pause();
		assertTrue(Host.waitFor(5000, () -> !graphics.isAlive() && !physics.isAlive()));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(AdmobViewFactory.ads.isEmpty());
		shown.resume();
		// Resume makes a new surface view and a new draw thread that waits for its surface;
		// openMenu on the new view starts it with a new physics thread, and the song plays again.
		assertNotSame(view, surface());
		assertNotSame(graphics, ThreadGraphics.getInstance());
		assertFalse(ThreadGraphics.getInstance().isAlive());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		openMenu();
		assertNotSame(physics, ThreadPhysics.getInstance());
		assertTrue(song().isPlaying());
	}

	@Test
	public void pauseRightAfterTheSurfaceStartsTheThreadsStillEndsThem() {
		// Pausing straight after the surface is created checks that threads only just started
		// still end.
		Host.createSurface(shown.get());
		ThreadGraphics graphics = ThreadGraphics.getInstance();
		ThreadPhysics physics = ThreadPhysics.getInstance();
		shown.pause();
		assertTrue(Host.waitFor(5000, () -> !graphics.isAlive() && !physics.isAlive()));
	}

	@Test
	public void stopEndsThreadsAndSong() throws Exception {
		openMenu();
		ThreadGraphics graphics = ThreadGraphics.getInstance();
		MediaPlayer song = song();
		shown.stop();
		assertTrue(Host.waitFor(5000, () -> !graphics.isAlive() && !ThreadPhysics.getInstance().isAlive()));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
	}

	@Test
	public void resumeKeepsTheFrameTheHiddenBannerAndOneBannerInTheAdLayout() {
		FrameLayout frame = (FrameLayout) shown.get().findViewById(R.id.FrameLayout01);
		// Main keeps its root frame in a static field.
		assertSame(frame, Main.framePadre);
		ViewGroup content = (ViewGroup) shown.get().findViewById(android.R.id.content);
		// The content view's second child holds a net.youmi.android AdView.
		assertTrue(((ViewGroup) content.getChildAt(1)).getChildAt(0) instanceof net.youmi.android.AdView);
		LinearLayout ads = adLayout();
		View banner = ads.getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(1, ads.getChildCount());
		// A pause and resume must keep the frame, the ad layout and the same single banner, adding
		// none.
		shown.pause().resume();
		assertSame(frame, shown.get().findViewById(R.id.FrameLayout01));
		assertSame(ads, adLayout());
		assertEquals(1, ads.getChildCount());
		assertSame(banner, ads.getChildAt(0));
	}

	@Test
	public void withOneClickAdsAClickHidesTheBannerForOneResume() {
		// With one-click ads on, a click hides the banner; the next resume keeps it hidden, and
		// the one after puts a new, visible banner in its place.
		NotificationPushService.adOnlyOneClick = true;
		View banner = adLayout().getChildAt(0);
		banner.performClick();
		assertEquals(View.GONE, banner.getVisibility());
		shown.pause().resume();
		assertEquals(1, adLayout().getChildCount());
		assertEquals(View.GONE, adLayout().getChildAt(0).getVisibility());
		shown.pause().resume();
		View fresh = adLayout().getChildAt(0);
		assertTrue(fresh instanceof AdView && fresh != banner && fresh.getVisibility() == View.VISIBLE);
	}

	@Test
	public void withoutOneClickAdsAClickKeepsTheBanner() {
		View banner = adLayout().getChildAt(0);
		banner.performClick();
		assertEquals(View.VISIBLE, banner.getVisibility());
		shown.pause().resume();
		assertSame(banner, adLayout().getChildAt(0));
	}

	@Test
	public void receivedInterstitialIsShownAndReceivedBannerSlidesIn() {
		Activity activity = shown.get();
		// Both ads arrive through the main looper: nothing is presented or animated until it runs,
		// and then the interstitial logs onPresentScreen once and the banner gets an AnimationSet.
		AdmobViewFactory.showInterstitialAd(activity, "unit");
		AdView banner = AdmobViewFactory.getAdView(activity, AdSize.BANNER, "unit");
		assertEquals(0, count("AdmobViewFactory", "onPresentScreen"));
		assertTrue(shadowOf(banner).getAnimations().isEmpty());
		Host.idle();
		assertEquals(1, count("AdmobViewFactory", "onPresentScreen"));
		assertTrue(shadowOf(banner).getAnimations().get(0) instanceof AnimationSet);
	}

	@Test
	public void stopAllAdsStopsAndForgetsEveryAd() {
		Activity activity = shown.get();
		AdmobViewFactory.showInterstitialAd(activity, "unit");
		AdView banner = AdmobViewFactory.getAdView(activity, AdSize.BANNER, "unit");
		// Stopping the ads before the looper runs leaves neither ad presented or animated, and the
		// ads list empty.
		AdmobViewFactory.stopAllAds();
		Host.idle();
		assertEquals(0, count("AdmobViewFactory", "onPresentScreen"));
		assertTrue(shadowOf(banner).getAnimations().isEmpty());
		assertTrue(AdmobViewFactory.ads.isEmpty());
	}
}
