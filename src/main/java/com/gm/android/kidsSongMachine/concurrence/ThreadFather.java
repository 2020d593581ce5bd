/*
 * Base class for a paced loop thread that works through a shared list of Objeto. On each pass, run
 * paces with fpsController and then, holding the list's lock, calls actionBeforeFor, calls action
 * for each live object and calls actionAfterFor. It then drops dead objects and sleeps for sleep
 * milliseconds. Subclasses supply the three hooks. On a ThreadGraphics, dead objects fade out over
 * several passes before removal. killMe clears running so the loop stops.
 */
package com.gm.android.kidsSongMachine.concurrence;

import android.util.Log;

import com.gm.android.kidsSongMachine.objects.Objeto;

import java.util.LinkedList;
import java.util.List;

public abstract class ThreadFather  extends Thread{

	boolean alive;
	/**
	 * Target rate; setFps derives the frame interval realDiferenceMillis = 1000 / fps, so 25 gives
	 * 40 ms.
	 */
	protected  int fps =  25;
	protected long realDiferenceMillis ;
	protected int realFps;
	
	boolean running = true;

	List<Objeto> objects = new LinkedList<Objeto>();

	boolean dispelEffect = true;
	boolean anyEffect = true;
	/**
	 * Alpha taken off a dead object's animations on each pass. Starting from 255 it goes 205, 155,
	 * 105 and 55, each still drawn, then 5, when the object is removed.
	 */
	int velocityDispel = 50;

	/**
	 * Pause after every pass, added on top of fpsController's pacing; makeSleepThread raises it to
	 * maxSleep.
	 */
	private long sleep = 10;
	protected long maxSleep = 2000;
	protected long minSleep = 10;

	private String tag = "ThreadFather";

	public ThreadFather(){
		objects = new LinkedList<Objeto>();
		setFps(fps);
	}
	
	@Override
	public void run(){
		Log.d(tag, "Starting running");
		// killMe ends the loop after the current pass, or at once when it came before the start.
		while (running) {
			fpsController();
			// addObject and removeAllObjects lock the same list, so they wait until the pass ends
			// instead of changing the list during iteration.
			synchronized (objects) {
				// Dead objects are gathered here and removed after the loop, because removing
				// inside the for-each would throw ConcurrentModificationException.
				List<Objeto> objetosToRemove = new LinkedList<Objeto>();

				actionBeforeFor();
				for (Objeto objeto : objects) {
					if (objeto.isAlive()) {
						action(objeto);
					} else {
						if (this instanceof ThreadGraphics && anyEffect) {
							transitionEffects(objeto, objetosToRemove);
						} else {
							objetosToRemove.add(objeto);
						}
					}

				}	

				actionAfterFor();
				objects.removeAll(objetosToRemove);
			}
			
			try {
				sleep(sleep);
			} catch (InterruptedException e) {
				Log.w(tag, "Wasn't able to sleep");
			}
		}

	}
	

	protected abstract void action(Objeto objeto);
	public abstract void actionBeforeFor();
	protected abstract void actionAfterFor();
	
	private void transitionEffects(Objeto objeto,
			List<Objeto> objetosToRemove) {
		if (dispelEffect) {
			dispelEffect(objeto, objetosToRemove);
		} else {
			objetosToRemove.add(objeto);
		}
	}
	
	private void dispelEffect(Objeto objeto, List<Objeto> objetosToRemove) {

		if (objeto.animationClicked != null) {
			objeto.animationClicked.setPaintAlpha(objeto.animationClicked
					.getPaintAlpha()
					- velocityDispel);
		}
		if (objeto.animationNormal != null) {
			objeto.animationNormal.setPaintAlpha(objeto.animationNormal
					.getPaintAlpha()
					- velocityDispel);
		}
		// state 1: clicked animation, state 0: normal animation
		if ((objeto.animationClicked != null
				&& objeto.getState() == 1 && objeto.animationClicked
				.getPaintAlpha() > velocityDispel)
				|| (objeto.animationNormal != null
						&& objeto.getState() == 0 && objeto.animationNormal
						.getPaintAlpha() > velocityDispel)) {
			action(objeto);

		} else {
			objetosToRemove.add(objeto);

		}
	}

	public boolean killMe() {
		// Returns the previous value, so true means this call is the one that stopped a running
		// loop.
		boolean tmp = running;
		running = false;
		return tmp;
	}

	public void removeAllObjects(List<Objeto> objects) {
		synchronized (this.objects) {
			this.objects.removeAll(objects);

		}
	}

	protected void setSleep(long sleep) {
		this.sleep = sleep;
	}

	private long getMaxSleep() {
		return maxSleep;
	}

	public void makeSleepThread() {
		setSleep(getMaxSleep());
	}
	long lastTimeMillis= 0;
	
	protected  void fpsController() {
			// Sleeps for the rest of the frame interval since the previous call: with a 40 ms
			// target and 15 ms elapsed it sleeps 25 ms. tooLate is set when no time is left. The
			// first call measures from 0, so it never sleeps.
			long currentTimeMillis = System.currentTimeMillis();
			long actualDifference = currentTimeMillis - lastTimeMillis;
			if(actualDifference< realDiferenceMillis){
				try { 
					tooLate = false;
					Thread.sleep( realDiferenceMillis - actualDifference); 
				 }
				 catch (InterruptedException e) {
					Log.e(tag, "fpsController sleeping error");
					e.printStackTrace();
				} 
			}else{
				tooLate = true;
			}
			// realFps is 1000 divided by the milliseconds between consecutive calls, so 40 ms
			// gives 25. A 0 ms gap divides by zero, which is caught, and the previous value is
			// kept.
			setRealFps((int)(System.currentTimeMillis() - lastTimeMillis)) ;
			lastTimeMillis = System.currentTimeMillis();
	}

	public void setFps(int fps) {
		this.fps = fps;
		// fps 0 throws ArithmeticException; any fps above 1000 gives a 0 ms interval, so no pacing
		// happens.
		realDiferenceMillis = 1000/getFps() ;
	}

	public int getFps() {
		return fps;
	}
	
	public void setRealFps(int realDifmillis) {
		try{
		this.realFps = 1000/realDifmillis;
		}catch (ArithmeticException e) {
			e.printStackTrace();
		}
	}

	public int getRealFps() {
		return realFps;
	}

	public List<Objeto> getObjects() {
		return objects;
	}

	public void setObjects(List<Objeto> objects) {
		synchronized (objects) {
			this.objects = objects;
		}
	}

	public void addObject(Objeto objeto) {
		synchronized (objects) {
			objects.add(objeto);
		}
	}
	
	boolean tooLate = false;

}
