package com.ixrenix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.gm.android.kidsSongMachine.ads.OnlyOneTimeAd;
import com.gm.android.kidsSongMachine.concurrence.ThreadAdderAllObject;
import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;
import com.gm.android.kidsSongMachine.concurrence.ThreadPhysics;
import com.gm.android.kidsSongMachine.objects.ObjectLoader;
import com.gm.android.kidsSongMachine.sound.SoundPlayer;
import com.ixrenix.push.NotificationPushService;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.security.Permission;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part that Android does on a phone and Robolectric leaves out: a surface whose canvas
 * draws into a bitmap, media that plays, mounted external storage and a process that an exit ends
 * without ending the JVM. Shared by the tests and the start.
 */
public class Host {

	/** Thrown in place of ending the process. */
	public static class ExitException extends SecurityException {
		public final int status;

		ExitException(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	/** Gives every SurfaceView a BitmapHolder. */
	@Implements(SurfaceView.class)
	public static class ShadowHostSurfaceView extends ShadowSurfaceView {
		private final BitmapHolder holder = new BitmapHolder();

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** A surface holder with a real frame; its canvas draws into an image, and what is posted can be read back. */
	public static class BitmapHolder implements SurfaceHolder {
		private final Set<Callback> callbacks = new CopyOnWriteArraySet<Callback>();
		private BufferedImage back, front;
		private Rect frame = new Rect();

		/** Creates the surface at the given size, as Android does once the view is laid out. */
		public void create(int width, int height) {
			back = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			front = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			frame = new Rect(0, 0, width, height);
			for (Callback callback : callbacks) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		/** A copy of the last frame posted. */
		public synchronized BufferedImage getFrame() {
			return new BufferedImage(front.getColorModel(), front.copyData(null), false, null);
		}

		public Canvas lockCanvas() {
			return back == null ? null : new ImageCanvas(back);
		}

		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			BufferedImage posted = back;
			back = front;
			front = posted;
		}

		public Rect getSurfaceFrame() {
			return frame;
		}

		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Surface getSurface() {
			return null;
		}
	}

	/**
	 * What a surface's canvas does with what the game draws (a colour, then bitmaps scaled, moved and
	 * turned), done with java.awt, which draws on every machine: Robolectric's legacy canvas keeps no
	 * pixels, and its native one has no library for Linux on Arm.
	 */
	static class ImageCanvas extends Canvas {
		private final BufferedImage image;
		private final Graphics2D graphics;
		private float dx, dy;

		ImageCanvas(BufferedImage image) {
			this.image = image;
			graphics = image.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		}

		@Override
		public void drawARGB(int a, int r, int g, int b) {
			graphics.setColor(new Color(r, g, b, a));
			graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		}

		@Override
		public void translate(float x, float y) {
			dx += x;
			dy += y;
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
			float[] v = new float[9];
			matrix.getValues(v);
			// Canvas's scale(sx, sy, px, py) is final: Robolectric's shadow of the canvas keeps it.
			Object shadow = Shadow.extract(this);
			float sx = ReflectionHelpers.getField(shadow, "scaleX"), sy = ReflectionHelpers.getField(shadow, "scaleY");
			AffineTransform transform = AffineTransform.getScaleInstance(sx, sy);
			transform.translate(dx, dy);
			transform.concatenate(new AffineTransform(v[0], v[3], v[1], v[4], v[2], v[5]));
			graphics.drawImage(image(bitmap), transform, null);
		}
	}

	private static final Map<Bitmap, BufferedImage> images = Collections.synchronizedMap(new WeakHashMap<>());

	/** The pixels of a bitmap as an image. */
	public static BufferedImage image(Bitmap bitmap) {
		return images.computeIfAbsent(bitmap, b -> {
			int w = b.getWidth(), h = b.getHeight();
			int[] pixels = new int[w * h];
			b.getPixels(pixels, 0, w, 0, 0, w, h);
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			image.setRGB(0, 0, w, h, pixels, 0, w);
			return image;
		});
	}

	/** Mounts external storage, lets media play, turns exits into ExitException, and resets the game's shared state. */
	public static void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitException(status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		ObjectLoader.levelToLoad = ObjectLoader.SPACE;
		OnlyOneTimeAd.actualBanner = null;
		OnlyOneTimeAd.noBanners = 0;
		NotificationPushService.adOnlyOneClick = false;
	}

	/** Ends the game's threads and song, as leaving the screen does, and lets exits end the JVM again. */
	public static void stop() {
		// a cover still waiting to load its menu loads it now, and is done with it, not in the next test
		Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getEnclosingClass() == ObjectLoader.class)
				.forEach(Thread::interrupt);
		waitFor(5000, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ThreadAdderAllObject
				|| t.getClass().getEnclosingClass() == ObjectLoader.class));
		if (ThreadGraphics.getInstance() != null) {
			ThreadGraphics.getInstance().killMe();
		}
		ThreadPhysics.getInstance().killMe();
		SoundPlayer.getInstance().stop();
		System.setSecurityManager(null);
	}

	/** The surface of a shown Main, created at the size of its view. */
	public static BitmapHolder createSurface(Main main) {
		View view = main.findViewById(R.id.mainSuraceView);
		BitmapHolder holder = (BitmapHolder) ((SurfaceView) view).getHolder();
		holder.create(view.getWidth(), view.getHeight());
		return holder;
	}

	/** A finger down and up at the given pixel of the view. */
	public static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Waits, running the main looper, until the condition holds or the time is up; gives the condition's last answer. */
	public static boolean waitFor(long millis, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (!condition.call() && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				idle();
			}
			return condition.call();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
