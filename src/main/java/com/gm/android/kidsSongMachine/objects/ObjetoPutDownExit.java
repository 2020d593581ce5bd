package com.gm.android.kidsSongMachine.objects;

import java.util.List;

/**
 * The exit tab of a scene. A tap slides its linked exit button down from above the screen into
 * view.
 */
public class ObjetoPutDownExit extends ObjetoSFX {

	static final float VELOCITY_PUT_DOWN = 8;

	private List<Objeto> linkedObjects;
	private boolean puttingDown = false;

	public ObjetoPutDownExit(int resource, float x, float y, int width, int height, int type,
			int interactiveType, int sound, List<Objeto> linkedObjects) {
		super(resource, x, y, width, height, type, interactiveType, sound);
		this.linkedObjects = linkedObjects;
	}

	@Override
	protected void action() {
		super.action();
		puttingDown = true;
	}

	@Override
	protected void step() {
		super.step();
		if (puttingDown) {
			for (Objeto objeto : linkedObjects) {
				objeto.y = Math.min(0, objeto.y + VELOCITY_PUT_DOWN);
			}
		}
	}
}
