/*
 * Singleton drawing thread for a SurfaceHolder. On each pass it locks the canvas and fills it with
 * the default ARGB colour. When the surface differs from the virtual 480x320 space it scales to
 * the real size, then lets each live object paint itself and posts the canvas. setSurfaceSize sets
 * the static scale factors used here and read by Animation through isScaled.
 */
package com.gm.android.kidsSongMachine.concurrence;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.gm.android.kidsSongMachine.objects.Objeto;

public class ThreadGraphics extends ThreadFather{

	public static int offSetX;
	public static int offSetY;
	/**
	 * Objects draw in this fixed virtual space; scaleX and scaleY map it onto the real surface.
	 */
	static final float canvasVirtualWidth = 480;
	static final float canvasVirtualHeight = 320;
	private static float canvasRealWidth;
	private static float canvasRealHeight;
	static boolean scaled = false;
	static float media = 0;
	public static float scaleX;
	public static float scaleY;

	public static int canvasTMPHeight;
	
	public static int canvasTMPWidth;

	
	public int defaultA = 255;
	public int defaultR = 0;
	public int defaultG = 0;
	public int defaultB = 0;
	
	Canvas canvas;
	public static ThreadGraphics threadGraphic;
	
	private SurfaceHolder mSurfaceHolder;
	private Handler mHandler;


	private static String tag = "ThreadGame";
	private Context context;

	long time;
	long veces = 0;
	long nanosegundos = 0;
	boolean first = true;
	private Paint paint;

	/**
	 * Private; an instance is made only by the three-argument getInstance.
	 */
	private ThreadGraphics(SurfaceHolder mSurfaceHolder, Context context, Handler mHandler) {
		paint = new Paint();
		paint.setARGB(defaultA, defaultR, defaultG, defaultB);
		setmHandler(mHandler);
		this.mSurfaceHolder = mSurfaceHolder;
		setContext(context);
	}
	
	public void setSurfaceSize(int width, int height){
		// always work in landscape
		if(width < height){
			int temp = width;
			width=height;
			height=temp;
		}
		canvasRealWidth = width;
		canvasRealHeight = height;
		

		if (canvasRealHeight != canvasVirtualHeight
				|| canvasRealWidth != canvasVirtualWidth) {

			// Each axis scales on its own, so aspect ratio is not kept: 800x480 gives 1.667 by
			// 1.5. A surface of exactly the virtual size draws unscaled.
			scaleX = canvasRealWidth / canvasVirtualWidth;
			scaleY = canvasRealHeight / canvasVirtualHeight;

			scaled = true;
		} else {
			scaled = false;
		}
		
		// Reapplies the current fps, which recomputes the frame interval.
		setFps(fps);
	}

	/**
	 * Returns null until the three-argument getInstance has built the thread.
	 */
	public static ThreadGraphics getInstance() {
		return threadGraphic;

	}

	public static ThreadGraphics getInstance(SurfaceHolder mSurfaceHolder,
			Context context, Handler mHandler) {
		// Later calls return the existing thread and ignore their arguments, so the holder,
		// context and handler from the first call remain.
		if (threadGraphic == null) {
			threadGraphic = new ThreadGraphics(mSurfaceHolder, context, mHandler);
		}
		return threadGraphic;
	}

	public static int getCanvasHeight() {
		return (int)canvasVirtualHeight;
	}

	public static int getCanvasWidth() {
		return (int)canvasVirtualWidth;
	}

	@Override
	public void actionBeforeFor() {
		// lockCanvas can return null when the surface is not ready. The pass then draws and posts
		// nothing, because action and actionAfterFor both check canvas.
		canvas = mSurfaceHolder.lockCanvas();
		if (canvas != null) {
			canvas.drawARGB(defaultA, defaultR, defaultG, defaultB);
			
			if(isScaled()){ 
			// Translating after scaling puts the offsets in virtual units, so offSetX 10 with
			// scaleX 1.667 moves the picture about 16.7 real pixels.
			canvas.scale(scaleX, scaleY, 0,0);
			canvas.translate(offSetX, offSetY);
			}	
		}
	}

	@Override
	protected void action(Objeto objeto) {
		if (canvas != null) {
			objeto.paint(canvas);
			
		}
	}

	@Override
	protected void actionAfterFor() {
		if (canvas != null) {
			mSurfaceHolder.unlockCanvasAndPost(canvas);
			// Clearing the field stops a later pass that had no locked canvas from posting this
			// one again.
			canvas = null;
		}
		
		
	}

	private boolean insideWindow(Objeto objeto) {
		int x = Math.abs((int) objeto.getX());
		int y = Math.abs((int) objeto.getY());
		// True when either coordinate's magnitude falls inside the virtual size or the object is
		// larger than it; for example (-600, 100) counts as inside because 100 < 320.
		return x < ThreadGraphics
				.getCanvasWidth()
				|| y < ThreadGraphics
						.getCanvasHeight()
				|| objeto.getWidth() > getCanvasWidth()
				|| objeto.getHeight() > getCanvasHeight();
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
	
	public static boolean isScaled() {
		return scaled;
	}
}
