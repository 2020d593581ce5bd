package com.gm.android.kidsSongMachine.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;
import com.gm.android.kidsSongMachine.objects.ObjectLoader;
import com.gm.android.kidsSongMachine.objects.Objeto;
import com.gm.android.kidsSongMachine.objects.ObjetoInteractive;

import java.util.List;

/**
 * Passes a touch on the surface to the topmost live interactive object under it, after mapping it
 * from screen pixels to the virtual canvas.
 */
public class OnTouchCanvas implements OnTouchListener {

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		if (ThreadGraphics.isScaled()) {
			x = x / ThreadGraphics.scaleX - ThreadGraphics.offSetX;
			y = y / ThreadGraphics.scaleY - ThreadGraphics.offSetY;
		}
		ObjetoInteractive touched = null;
		List<Objeto> objectsInteractive = ObjectLoader.getInstance(ObjectLoader.getContext())
				.getObjectsInteractive();
		synchronized (objectsInteractive) {
			for (Objeto objeto : objectsInteractive) {
				// The list keeps drawing order, so the last one found is on top.
				if (objeto.isAlive() && objeto.contains(x, y)) {
					touched = (ObjetoInteractive) objeto;
				}
			}
		}
		if (touched != null) {
			touched.touch();
		}
		return true;
	}
}
