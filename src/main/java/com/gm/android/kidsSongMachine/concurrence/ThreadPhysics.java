/*
 * Keeps one lazily created physics thread whose per-object action runs move() on each object, one
 * physics pass, with empty before and after hooks.
 */
package com.gm.android.kidsSongMachine.concurrence;

import com.gm.android.kidsSongMachine.objects.ObjetoPhysics;
import com.gm.android.kidsSongMachine.objects.Objeto;

/**
 * Single physics thread: each pass moves every moving object one step.
 */
public class ThreadPhysics extends ThreadFather {

	public static ThreadPhysics threadPhysics;

	private ThreadPhysics() {
	}

	public static ThreadPhysics getInstance() {
		if (threadPhysics == null) {
			threadPhysics = new ThreadPhysics();
		}
		return threadPhysics;
	}

	/**
	 * The cast fails for anything but an ObjetoPhysics, and ThreadAdderAllObject adds only those.
	 */
	@Override
	protected void action(Objeto objeto) {
		((ObjetoPhysics) objeto).move();
	}

	@Override
	public void actionBeforeFor() {
	}

	@Override
	protected void actionAfterFor() {
	}
}
