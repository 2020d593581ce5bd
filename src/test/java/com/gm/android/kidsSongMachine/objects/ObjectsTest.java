/*
 * Robolectric tests that load ObjectLoader's levels and check what they build: which thread lists
 * get each object, how each physics type moves over many passes, what a tap draws and plays, and
 * how killed objects fade out and leave. Helpers snapshot the lists under their own locks, drop
 * killed objects, tap through OnTouchCanvas in canvas coordinates and read sounds back from
 * SoundPlayer's log lines.
 */
package com.gm.android.kidsSongMachine.objects;

import static com.gm.android.kidsSongMachine.objects.ObjectLoader.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.gm.android.kidsSongMachine.concurrence.ThreadAdderAllObject;
import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;
import com.gm.android.kidsSongMachine.concurrence.ThreadPhysics;
import com.gm.android.kidsSongMachine.listeners.OnTouchCanvas;
import com.ixrenix.Host;
import com.ixrenix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The base objects in ObjectLoader's own levels, stepped and painted here. */
@RunWith(RobolectricTestRunner.class)
public class ObjectsTest {

	/**
	 * Entry names are read as SONGS[level] for every level from SPACE to MENU, so their order
	 * follows the level constants.
	 */
	static final String[] SONGS = { "if_you_happy_and_you_know", "row_row_row_your_boat", "i_am_a_litle_teapot_tren",
			"hickory_dickory_dock", "old_mcdonal", "wheels_on_the_bus", "menu_ok" };
	static final long T = 20000;
	/**
	 * Filled by the handler set in begin, which can run on any thread.
	 */
	static final List<Throwable> errors = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() {
		begin();
	}

	@After
	public void tearDown() {
		end();
	}

	static void end() {
		Host.stop();
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	static void begin() {
		Host.start();
		errors.clear();
		// Exceptions on game threads never reach JUnit otherwise; tests assert that errors is
		// empty instead.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			errors.add(e);
			e.printStackTrace();
		});
		// Game code fetches the context through ObjectLoader.getContext(), so it is set first.
		ObjectLoader.setContext(RuntimeEnvironment.getApplication());
		// With the singletons dropped, the next getInstance builds new threads, so no objects
		// carry over between tests.
		ThreadGraphics.threadGraphic = null;
		ThreadPhysics.threadPhysics = null;
		ThreadGraphics.getInstance(new Host.BitmapHolder(), RuntimeEnvironment.getApplication(), null);
	}

	static ObjectLoader loader() {
		return ObjectLoader.getInstance(RuntimeEnvironment.getApplication());
	}

	static void load(int level) {
		loader().chargeLevel(level);
		settle();
	}

	/**
	 * Joins each live ThreadAdderAllObject, up to T, so the thread and interactive lists are
	 * complete before a test reads them.
	 */
	static void settle() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			try {
				if (t instanceof ThreadAdderAllObject) t.join(T);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until a level loaded on another thread has replaced the old objects. */
	static void awaitNew(List<Objeto> old) {
		assertTrue(Host.waitFor(T, () -> !graphics().isEmpty() && Collections.disjoint(graphics(), old)));
		settle();
	}

	static List<Objeto> copy(List<Objeto> list) {
		// The same lock that ThreadAdderAllObject and OnTouchCanvas take, so no snapshot is taken
		// mid-change.
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	static List<Objeto> live(List<Objeto> list) {
		List<Objeto> c = copy(list);
		// Killed objects stay listed while they fade, so they are dropped here.
		c.removeIf(o -> !o.isAlive());
		return c;
	}

	static List<Objeto> graphics() {
		return live(ThreadGraphics.getInstance().getObjects());
	}

	static List<Objeto> physics() {
		return live(ThreadPhysics.getInstance().getObjects());
	}

	static List<Objeto> interactive() {
		return copy(loader().getObjectsInteractive());
	}

	static <O> O find(Class<O> c) {
		for (Objeto o : graphics()) if (c.isInstance(o)) return c.cast(o);
		return null;
	}

	static ObjetoSFX sfx(int sound) {
		for (Objeto o : graphics()) if (o instanceof ObjetoSFX && ((ObjetoSFX) o).sound == sound) return (ObjetoSFX) o;
		return null;
	}

	static void step(int n) {
		List<Objeto> ps = physics();
		for (int i = 0; i < n; i++) for (Objeto o : ps) ((ObjetoPhysics) o).move();
	}

	/** What one paint of the object drew (Robolectric's description: drawables and matrices). */
	static String drawn(Objeto o) {
		Canvas c = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		// Painting advances animations and ends a finished clicked loop, so each call to drawn
		// also moves the object's animation on.
		o.paint(c);
		return shadowOf(c).getDescription();
	}

	static List<String> played() {
		List<String> s = new ArrayList<>();
		// SoundPlayer logs each start as play plus the entry name, with (song) added when looping
		// is on.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("SoundPlayer")) s.add(l.msg);
		return s;
	}

	static String last() {
		List<String> p = played();
		return p.isEmpty() ? "" : p.get(p.size() - 1);
	}

	/** A finger down at a point of the 480x320 canvas, through the surface's listener. */
	static void tap(float x, float y) {
		boolean s = ThreadGraphics.isScaled();
		// Inverse of OnTouchCanvas's mapping: with scaleX 2 and offSetX 10, canvas x 100 becomes
		// screen x 220, which the listener maps back to 220 / 2 - 10 = 100.
		float sx = s ? (x + ThreadGraphics.offSetX) * ThreadGraphics.scaleX : x;
		float sy = s ? (y + ThreadGraphics.offSetY) * ThreadGraphics.scaleY : y;
		// The listener ignores every action but ACTION_DOWN and never reads the view, so null
		// does.
		new OnTouchCanvas().onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
	}

	static void tap(Objeto o) {
		// The topmost live interactive object at the centre gets the touch, which need not be o.
		tap(o.getX() + o.getWidth() / 2f, o.getY() + o.getHeight() / 2f);
	}

	@Test
	public void everyLevelPutsItsObjectsOnTheThreads() {
		for (int level = SPACE; level <= MENU; level++) {
			List<Objeto> before = copy(ThreadGraphics.getInstance().getObjects());
			load(level);
			List<Objeto> all = copy(ThreadGraphics.getInstance().getObjects()), moving = new ArrayList<>(),
					touchable = new ArrayList<>();
			all.removeAll(before);
			for (Objeto o : before) assertFalse(o.isAlive());
			// No live object of an earlier level may remain, and the new ones keep their order.
			assertEquals(graphics(), all);
			for (Objeto o : all) {
				drawn(o);
				if (o instanceof ObjetoPhysics) moving.add(o);
				if (o instanceof ObjetoInteractive) touchable.add(o);
			}
			assertEquals(480, all.get(0).getWidth());
			assertEquals(level != MENU, all.get(all.size() - 1) instanceof ObjetoChangeLevel);
			// Physics and interactive lists must be the matching subsets, in drawing order, as
			// ThreadAdderAllObject fills them.
			assertEquals(moving, physics());
			assertEquals(touchable, interactive());
			assertEquals("play " + SONGS[level] + " (song)", last());
		}
		assertEquals(Collections.emptyList(), errors);
	}

	@Test
	public void scenesMoveAsTheirTypesSay() {
		int n = 800;
		for (int level = SPACE; level <= MENU; level++) {
			load(level);
			List<Objeto> ps = physics();
			ObjetoPhysics free = null;
			// Only the first balloon loses its wait, so it rises within the n passes; the other
			// balloons must keep their start y.
			for (Objeto o : ps) if (free == null && ((ObjetoPhysics) o).type == 12) free = (ObjetoPhysics) o;
			if (free != null) free.setGoOutBalloonOffset(0);
			float[][][] t = new float[ps.size()][n + 1][];
			for (int k = 0; k <= n; k++) {
				for (int i = 0; i < ps.size(); i++) {
					ObjetoPhysics p = (ObjetoPhysics) ps.get(i);
					if (k > 0) p.move();
					// Row k holds x, y, rotation, world rotation and velocityX after k passes; row
					// 0 comes before any move.
					t[i][k] = new float[] { p.x, p.y, p.rotation, p.rotacionWorld, p.velocityX };
				}
			}
			for (int i = 0; i < ps.size(); i++) {
				ObjetoPhysics p = (ObjetoPhysics) ps.get(i);
				float[][] s = t[i];
				float[] a = s[0];
				float min = a[4], max = a[4], top = a[1];
				int wraps = 0, restarts = 0;
				for (int k = 1; k <= n; k++) {
					float[] b = s[k - 1], c = s[k];
					min = Math.min(min, c[p.type == 1 ? 4 : 2]);
					max = Math.max(max, c[p.type == 1 ? 4 : 2]);
					top = Math.min(top, c[1]);
					if (c[0] == a[0] && c[1] == a[1]) restarts++;
					if (p.type == 8) {
						boolean wx = c[0] == -p.width || c[0] == 480, wy = c[1] == -p.height || c[1] == 320;
						// A drifting object moves by exactly its velocity unless it has just
						// wrapped to a canvas edge.
						assertTrue(wx || Math.abs(c[0] - b[0] - p.velocityX) < 1e-3);
						assertTrue(wy || Math.abs(c[1] - b[1] - p.velocityY) < 1e-3);
						if (wx || wy) wraps++;
					}
					if (p.type == 0) assertEquals(a[2], c[2], 0);
					if (p.type == 5) assertTrue(c[0] == a[0] && c[1] == a[1]);
					if (p.type == 12 && p != free) assertEquals(a[1], c[1], 0);
				}
				float[] z = s[n];
				String at = "level " + level + " object " + i + " type " + p.type;
				if (p.type == 1 && a[4] != 0 && p.acelerationX != 0) {
					float v = Math.abs(a[4]), e = Math.abs(p.acelerationX) + 1e-3f;
					// The velocity must reach -|v0| within one acceleration step and never pass
					// +|v0| by more, since turn flips the direction only once a bound is reached
					// or crossed.
					assertTrue(at, min <= -v + e && min >= -v - e && max <= v + e);
				}
				if (p.type == 2) {
					assertEquals(at, n * p.vRotationWorld, z[3] - a[3], 0.5);
					assertTrue(at, drawn(p).contains(" 240.0 473.0]"));
				}
				if (p.type == 3) assertEquals(at, n * p.vRotation, z[2] - a[2], 0.5);
				if (p.type == 5) assertTrue(at, max > 3.5 && min < -3.5 && max < 4.5 && min > -4.5);
				if (p.type == 8 && (Math.abs(p.velocityX) * n > 480 + p.width || Math.abs(p.velocityY) * n > 320 + p.height))
					assertTrue(at, wraps > 0);
				if (p.type == 11) {
					float d1 = Math.abs(s[1][0] - a[0]) + Math.abs(s[1][1] - a[1]);
					// It restarted at least once, and its second step is longer than its first,
					// showing the acceleration.
					assertTrue(at, restarts > 0 && Math.abs(s[2][0] - s[1][0]) + Math.abs(s[2][1] - s[1][1]) > d1);
				}
				// The free balloon came within two rising steps of leaving the top, restarted, and
				// rose on its first pass.
				if (p == free) assertTrue(at, top + p.height < 2 * -p.velocityY && restarts > 0 && s[1][1] < a[1]);
			}
		}
	}

	@Test
	public void tapShowsClickedAnimationPlaysSoundAndEndsWithTheLoop() {
		load(SUBMARINE);
		ObjetoSFX fish = sfx(R.raw.pez_2);
		assertTrue(drawn(fish).contains("drawable/pez_verde_01 "));
		tap(fish);
		assertEquals("play pez_2", last());
		long start = System.currentTimeMillis();
		assertTrue(drawn(fish).contains("drawable/pez_verde_giro3cuartos "));
		// drawn runs inside the wait because only paint ends the clicked state; the null test is
		// always true.
		assertTrue(Host.waitFor(T, () -> drawn(fish) != null && fish.getState() == 0));
		assertTrue(System.currentTimeMillis() - start >= 13 * 150);
		assertTrue(drawn(fish).contains("drawable/pez_verde_0"));
	}

	@Test
	public void emptyNormalAnimationDrawsNothingUntilTapped() {
		int[][] cases = { { TRAIN, R.raw.campana_tren_2, R.drawable.campana01 },
				{ SUBMARINE, R.raw.sonar, R.drawable.marinerito_dentro_de_submarino } };
		for (int[] c : cases) {
			load(c[0]);
			ObjetoSFX o = sfx(c[1]);
			step(3);
			// Physics passes alone draw nothing, since the normal animation has no frames.
			assertFalse(drawn(o).contains("drawable/"));
			tap(o);
			String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(c[2]);
			assertTrue(drawn(o).contains("drawable/" + name + " "));
		}
	}

	@Test
	public void interactiveTypesMinusOneHurryAndHideReactTheirOwnWay() {
		load(SEA);
		ObjetoSFX boat = sfx(R.raw.trombom);
		boat.touch();
		assertEquals("play trombom", last());
		// Interactive type -1 plays the sound but never leaves state 0.
		assertEquals(0, boat.getState());

		load(SUBMARINE);
		ObjetoSFX orange = sfx(R.raw.pez_1);
		float x = orange.getX();
		orange.move();
		float once = orange.getX() - x;
		orange.touch();
		x = orange.getX();
		orange.move();
		// A hurried clicked object runs HURRY_STEPS steps per move, so it covers over twice the
		// distance.
		assertTrue(orange.getX() - x > 2 * once);
		assertTrue(drawn(orange).contains("drawable/pez_naranja_corre_01 "));

		load(BUS);
		ObjetoSFX travellers = sfx(R.raw.efecto_escondite_autobus);
		travellers.touch();
		assertEquals("play efecto_escondite_autobus", last());
		long start = System.currentTimeMillis();
		boolean[] shown = { false };
		assertTrue(Host.waitFor(T, () -> {
			// Hidden while clicked: paint steps the clicked loop without drawing, and each drawn
			// call advances it towards its end.
			shown[0] |= travellers.getState() == 1 && drawn(travellers).contains("drawable/");
			return travellers.getState() == 0;
		}));
		assertFalse(shown[0]);
		assertTrue(System.currentTimeMillis() - start >= 2 * 1000);
		assertTrue(drawn(travellers).contains("drawable/viajeros_bus "));
	}

	@Test
	public void removingObjectsWhileThePhysicsThreadMovesThemLeavesItRunning() throws Exception {
		List<Objeto> slow = new ArrayList<>();
		// Each move sleeps 1 ms, so a pass over 40 objects is long enough for removals to land
		// mid-pass.
		for (int i = 0; i < 40; i++) slow.add(new ObjetoPhysics(0, 0, 1, 1, 0) {
			@Override
			public void move() {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			}
		});
		for (Objeto o : slow) ThreadPhysics.getInstance().addObject(o);
		ThreadPhysics.getInstance().start();
		for (Objeto o : slow) {
			Thread.sleep(2);
			// Removals come from the test thread while the physics thread iterates the same list.
			ThreadPhysics.getInstance().removeAllObjects(List.of(o));
		}
		assertTrue(errors.toString(), errors.isEmpty() && ThreadPhysics.getInstance().isAlive());
		assertTrue(copy(ThreadPhysics.getInstance().getObjects()).isEmpty());
	}

	@Test
	public void killedObjectsFadeOnTheGraphicsThreadThenLeaveTheLists() {
		List<Integer> alphas = new CopyOnWriteArrayList<>();
		Objeto[] sky = new Objeto[1];
		Host.BitmapHolder holder = new Host.BitmapHolder() {
			@Override
			public synchronized void unlockCanvasAndPost(Canvas canvas) {
				Objeto o = sky[0];
				// Records the sky's alpha for each frame posted while it is dead but still listed;
				// a post from any other thread records 1000, which breaks the checks below.
				if (o != null && !o.isAlive() && ThreadGraphics.getInstance().getObjects().contains(o))
					alphas.add(Thread.currentThread() == ThreadGraphics.getInstance() ? o.animationNormal.getPaintAlpha() : 1000);
				super.unlockCanvasAndPost(canvas);
			}
		};
		holder.create(480, 320);
		ThreadGraphics.threadGraphic = null;
		ThreadGraphics.getInstance(holder, RuntimeEnvironment.getApplication(), null).start();
		ThreadPhysics.getInstance().start();
		load(SEA);
		sky[0] = graphics().get(0);
		// a new Paint is opaque on a phone; Robolectric's legacy Paint starts at alpha 0
		sky[0].animationNormal.setPaintAlpha(255);
		Objeto cloud = physics().get(0);
		// Loading the bus level kills the sea objects; the wait ends once sky and cloud have left
		// their lists.
		load(BUS);
		assertTrue(Host.waitFor(T, () -> !copy(ThreadGraphics.getInstance().getObjects()).contains(sky[0])
				&& !copy(ThreadPhysics.getInstance().getObjects()).contains(cloud)));
		// At least three fading frames, the first below 255 and the last at 55 or less, with the
		// alpha falling on every frame.
		assertTrue(alphas.toString(), alphas.size() >= 3 && alphas.get(0) < 255 && alphas.get(alphas.size() - 1) <= 55);
		for (int i = 1; i < alphas.size(); i++) assertTrue(alphas.toString(), alphas.get(i) < alphas.get(i - 1));
		assertTrue(graphics().containsAll(physics()) && !physics().isEmpty());
	}
}
