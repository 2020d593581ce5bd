package com.gm.android.kidsSongMachine.objects;

import java.util.List;

/**
 * The rowers of the sea scene. A tap makes them row forward, at their velocity, up to xMaxToGo
 * and back to where they started, and sets the linked boat, captain and smoke reacting.
 */
public class MarinerosRemando extends ObjetoSFX {

	private List<Objeto> linkedObjects;
	private float xMaxToGo;
	private final float xHome;
	private int rowing = 0;

	public MarinerosRemando(int resource, float x, float y, int width, int height, int type,
			int interactiveType, int sound, List<Objeto> linkedObjects) {
		super(resource, x, y, width, height, type, interactiveType, sound);
		this.linkedObjects = linkedObjects;
		xHome = x;
	}

	@Override
	protected void action() {
		super.action();
		for (Objeto objeto : linkedObjects) {
			objeto.setClicked();
		}
		if (rowing == 0) {
			rowing = 1;
		}
	}

	@Override
	protected void step() {
		super.step();
		if (rowing == 0) {
			return;
		}
		// The rowers keep their rowing animation while they are on their way.
		setClicked();
		x += Math.abs(velocityX) * rowing;
		if (rowing == 1 && x >= xMaxToGo) {
			rowing = -1;
		} else if (rowing == -1 && x <= xHome) {
			x = xHome;
			rowing = 0;
		}
	}

	public void setxMaxToGo(float xMaxToGo) {
		this.xMaxToGo = xMaxToGo;
	}
}
