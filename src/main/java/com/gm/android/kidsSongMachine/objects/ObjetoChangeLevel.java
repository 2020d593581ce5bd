/*
 * A button whose first tap plays its sound, then starts a thread that sleeps for sleep
 * milliseconds and asks ObjectLoader to load levelToLoad; charging is set before that and never
 * cleared here, so later taps on the same object do nothing.
 */
package com.gm.android.kidsSongMachine.objects;

/**
 * A button that, on a tap, plays its sound, waits its sleep and loads ObjectLoader.levelToLoad.
 */
public class ObjetoChangeLevel extends ObjetoSFX {

	private long sleep = ObjectLoader.defaultTimeToChargeMenu;
	private boolean charging = false;

	public ObjetoChangeLevel(int resource, float x, float y, int width, int height, int type,
			int interactiveType, int sound) {
		super(resource, x, y, width, height, type, interactiveType, sound);
	}

	public ObjetoChangeLevel(float x, float y, int width, int height, int type, int interactiveType,
			int sound) {
		super(x, y, width, height, type, interactiveType, sound);
	}

	@Override
	protected void action() {
		if (charging) {
			return;
		}
		charging = true;
		super.action();
		new Thread() {
			@Override
			public void run() {
				try {
					// Inside the anonymous Thread, sleep resolves to the inherited Thread.sleep
					// and is given the enclosing object's field; an interrupt only cuts the wait
					// short, and the level still loads.
					sleep(sleep);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ObjectLoader.getInstance(ObjectLoader.getContext()).chargeLevelToLoad();
			}
		}.start();
	}

	public void setSleep(long sleep) {
		this.sleep = sleep;
	}
}
