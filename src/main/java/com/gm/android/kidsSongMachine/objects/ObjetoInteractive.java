package com.gm.android.kidsSongMachine.objects;

import android.graphics.Canvas;

import com.gm.android.kidsSongMachine.animation.Animation;

import java.util.LinkedList;
import java.util.List;

/**
 * An object that reacts to a tap. The interactive type names its own reaction: 0 plays the clicked
 * animation; 1 also hurries its movement while clicked; 2 hides it while clicked; -1 has none of
 * its own, only the action of its class.
 */
public class ObjetoInteractive extends ObjetoPhysics {

	static final int NO_REACTION = -1;
	static final int HURRY = 1;
	static final int HIDE = 2;

	protected int interactiveType;
	protected int maxRepetitionsInteractive = 1;

	public ObjetoInteractive(int resource, float x, float y, int width, int height, int type,
			int interactiveType) {
		super(resource, x, y, width, height, type);
		setInteractiveType(interactiveType);
	}

	/**
	 * The normal animation shows the first drawable and the clicked one the second.
	 */
	public ObjetoInteractive(int resourceNormal, int resourceClicked, float x, float y, int width,
			int height, int type, int interactiveType) {
		super(x, y, width, height, type);
		List<Integer> normal = new LinkedList<Integer>();
		normal.add(resourceNormal);
		animationNormal = new Animation(DEFAULT_FRAME_TIME, width, height, normal);
		List<Integer> clicked = new LinkedList<Integer>();
		clicked.add(resourceClicked);
		animationClicked = new Animation(DEFAULT_FRAME_TIME, width, height, clicked);
		setInteractiveType(interactiveType);
	}

	public ObjetoInteractive(float x, float y, int width, int height, int type, int interactiveType) {
		super(x, y, width, height, type);
		setInteractiveType(interactiveType);
	}

	private void setInteractiveType(int interactiveType) {
		this.interactiveType = interactiveType;
		hurry = interactiveType == HURRY;
	}

	/**
	 * A tap on the object: its own reaction, then the action of its class.
	 */
	public void touch() {
		if (interactiveType != NO_REACTION) {
			setClicked();
		}
		action();
	}

	protected void action() {
	}

	@Override
	public void paint(Canvas canvas) {
		if (interactiveType == HIDE && state == 1) {
			animationClicked.nextFrame();
			endClickedWhenLoopIsDone();
		} else {
			super.paint(canvas);
		}
	}

	/**
	 * How many cycles of the clicked animation a tap's reaction lasts.
	 */
	public void setMaxRepetitionsInteractive(int maxRepetitionsInteractive) {
		this.maxRepetitionsInteractive = maxRepetitionsInteractive;
		if (animationClicked != null) {
			animationClicked.setMaxRepetitions(maxRepetitionsInteractive);
		}
	}
}
