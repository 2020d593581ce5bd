/*
 * Draws a frame-by-frame bitmap animation on a Canvas. Frames come either from resource ids,
 * decoded through ObjectLoader's context and scaled to width by height when both are nonzero, or
 * from a ready bitmap list. Every paint overload that takes coordinates first calls nextFrame,
 * which advances index by wall-clock time and counts finished cycles, and then draws the current
 * frame through a Matrix. Callers poll finishToLoop to learn when a cycle is done and to restart
 * it.
 */
package com.gm.android.kidsSongMachine.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;
import com.gm.android.kidsSongMachine.objects.ObjectLoader;

import java.util.LinkedList;
import java.util.List;

public class Animation {

	int xOffset;
	int yOffset;

	List<Bitmap> bitmaps;
	/**
	 * Stays true until the first nextFrame call, which starts the clock at frame 0; finishToLoop
	 * sets it again to restart.
	 */
	boolean isFirstAnimation = true;

	boolean loop = true;

	/**
	 * Finished cycles, raised each time index wraps back to 0.
	 */
	int repetitions = 0;

	int maxRepetitions = 1;

	int index = 0;

	long timeLastChange = 0;
	/**
	 * Milliseconds a frame is shown; the frame changes only when strictly more time than this has
	 * passed.
	 */
	long timeLastChangeMax = 1000;

	int width;
	int height;

	private String tag = "Animation";

	Paint paint;

	Matrix m;

	public Animation(long timeToChangeFrame, int width, int height,
			List<Integer> bitmaps) {
		paint = new Paint();
		timeLastChangeMax = timeToChangeFrame;
		m = new Matrix();
		this.width = width;
		this.height = height;

		initBitmaps(bitmaps);
	}

	public Animation(List<Bitmap> bitmaps, long timeToChangeFrame, int width,
			int height) {
		paint = new Paint();
		// The list is stored as given and is not scaled.
		this.bitmaps = bitmaps;
		timeLastChangeMax = timeToChangeFrame;
		m = new Matrix();
		this.width = width;
		this.height = height;
	}

	private void initBitmaps(List<Integer> bitmaps) {
		this.bitmaps = new LinkedList<Bitmap>();
		for (Integer integer : bitmaps) {
			try {
				Bitmap bitmap = BitmapFactory
						.decodeResource(ObjectLoader.getContext()
								.getResources(), integer);
				if (getWidth() != 0 && getHeight() != 0) {
					bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true);
				}
				this.bitmaps.add(bitmap);
				
			} catch (java.lang.OutOfMemoryError e) {
				// A frame that fails to decode for lack of memory is left out, so the list can be
				// shorter than the ids given and later frames move down one index.
				Log.e(tag,"There isn't memory for these resources "+integer);
				e.printStackTrace();
			}
		}
	}

	public void paint(Canvas canvas, int x, int y, boolean voltea) {
		nextFrame();
		m.reset();
		if (voltea) {
			// horizontal mirror
			float[] values = new float[9];
			// The matrix maps (px, py) to (width + x - px, y + py). With width 100 and x 10,
			// column 0 lands at 110 and column 100 at 10, so the mirrored image covers the same
			// 10..110 span as an unmirrored one.
			values[0] = -1;
			values[1] = 0;
			values[2] = getWidth() + x;
			values[3] = 0;
			values[4] = 1;
			values[5] = y;
			values[6] = 0;
			values[7] = 0;
			values[8] = 1;
			m.setValues(values);

		} else {
			// This overload applies neither xOffset nor yOffset.
			m.preTranslate(x, y);
		}

		paint(canvas, m);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isLoop() {
		return loop;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void paint(Canvas canvas, Matrix matrix) {
			try{
				// With an empty frame list index 0 is out of range, and the draw is skipped
				// without notice.
				canvas.drawBitmap(bitmaps.get(index), matrix, paint);
			}catch(IndexOutOfBoundsException e){
			}

	}

	public void paint(Canvas canvas, int x, int y, float rotate,
			float xRotationCenter, float yRotationCenter, float rotate2,
			float xRotationCenter2, float yRotationCenter2) {

		boolean filterBitmap = false;
		nextFrame();

		m.reset();
		// Offsets are added to the position before any rotation. Each rotation is then applied
		// about its centre in canvas coordinates, and the second rotation stacks on the first.
		m.postTranslate(xOffset + x, yOffset + y);
		if (rotate != 0) {
			m.postRotate(rotate, xRotationCenter, yRotationCenter);
			filterBitmap = true;
		}
		if (rotate2 != 0) {
			m.postRotate(rotate2, xRotationCenter2, yRotationCenter2);
			filterBitmap = true;
		}
		// Filtering smooths rotated or scaled bitmaps; the paint is only touched when the wanted
		// flag differs from its current value or the surface is scaled.
		if (paint.isFilterBitmap() != filterBitmap
				|| ThreadGraphics.isScaled()) {

			paint
					.setFilterBitmap(filterBitmap
							|| ThreadGraphics.isScaled());

		}
		paint(canvas, m);

	}

	public void nextFrame() {
		long current = System.currentTimeMillis();
		if (isFirstAnimation) {
			timeLastChange = current;
			isFirstAnimation = false;
			index = 0;
		}
		if (current - timeLastChange > timeLastChangeMax) {
			
			try {	
				
				if (!bitmaps.isEmpty()) {
					// With 3 frames index runs 0, 1, 2, 0, and each wrap to 0 counts one
					// repetition.
					index = (index + 1) % bitmaps.size();
					if (index == 0) {
						repetitions++;
					}				
				}
				
				// A non-looping animation that has reached maxRepetitions is held on its last
				// frame. With 3 frames and a maximum of 1, the wrap after frame 2 pins index back
				// to 2.
				if (repetitions >= maxRepetitions && !loop) {
					index = bitmaps.size() - 1;
					if(timeLastChangeMax == 1000)
					Log.d(tag,"INDEX = "+index);
				}

				
			} catch (ArithmeticException e) {
			}

			// The timestamp jumps to now instead of moving forward by one interval, so a late call
			// advances at most one frame and never catches up on missed frames.
			timeLastChange = current;
		}
	}

	/**
	 * make repetitions = 0 to beginning loop
	 * 
	 * @return true is loop is finished.
	 */
	public boolean finishToLoop() {
		// Frames keep advancing after a cycle ends; only this call clears the count, and setting
		// isFirstAnimation makes the next nextFrame restart at frame 0 with a fresh clock.
		if (repetitions >= maxRepetitions) {
			repetitions = 0;
			isFirstAnimation = true;
			return true;
		} else {
			return false;
		}
	}

	public long getTimeLastChangeMax() {
		return timeLastChangeMax;
	}

	public void setTimeLastChangeMax(long timeLastChangeMax) {
		this.timeLastChangeMax = timeLastChangeMax;
	}

	public int getxOffset() {
		return xOffset;
	}

	public void setxOffset(int xOffset) {
		this.xOffset = xOffset;
	}

	public int getyOffset() {
		return yOffset;
	}

	public void setyOffset(int yOffset) {
		this.yOffset = yOffset;
	}

	public int getMaxRepetitions() {
		return maxRepetitions;
	}

	public void setMaxRepetitions(int maxRepetitions) {
		this.maxRepetitions = maxRepetitions;
	}

	public void setPaintAlpha(int a) {
		paint.setAlpha(a);
	}

	public int getPaintAlpha() {
		return paint.getAlpha();
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

}
