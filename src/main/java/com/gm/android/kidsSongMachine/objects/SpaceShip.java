package com.gm.android.kidsSongMachine.objects;

import java.util.List;

/**
 * The space ship. A tap flies it (its clicked animation, its motor sound and a hurried
 * movement) and sets its linked space objects moving with it while it flies. The linked objects
 * that have no movement of their own (the fire) ride at its exhaust.
 */
public class SpaceShip extends ObjetoSFX {

	/** How far the fire reaches into the ship. */
	static final int EXHAUST_OVERLAP = 20;

	private List<Objeto> linkedObjects;

	public SpaceShip(int resource, float x, float y, int width, int height, int type,
			int interactiveType, int sound, List<Objeto> linkedObjects) {
		super(resource, x, y, width, height, type, interactiveType, sound);
		this.linkedObjects = linkedObjects;
	}

	@Override
	public void move() {
		super.move();
		for (Objeto objeto : linkedObjects) {
			if (state == 1) {
				objeto.setClicked();
			}
			if (objeto instanceof ObjetoPhysics) {
				ObjetoPhysics objetoPhysics = (ObjetoPhysics) objeto;
				objetoPhysics.hurry = state == 1;
				if (objetoPhysics.type == NONE) {
					objeto.x = x - objeto.width + EXHAUST_OVERLAP;
					objeto.y = y + (height - objeto.height) / 2f;
				}
			}
		}
	}
}
