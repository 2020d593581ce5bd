package com.gm.android.kidsSongMachine.objects;

import java.util.List;

/**
 * The locomotive. A tap sends its linked train round the world: the train turns round the world
 * centre by vRotationWorld until rotationWorldLimit, jumps to rotationWorldToGo and turns on until
 * it is back in its place, maxRepetitionsInteractive times.
 */
public class ObjetoLinkedRotateWorld extends ObjetoSFX {

	private List<Objeto> linkedObjects;
	private float rotationWorldLimit;
	private float rotationWorldToGo;
	private int tripsLeft = 0;
	private boolean jumped = false;

	public ObjetoLinkedRotateWorld(int resource, float x, float y, int width, int height, int type,
			int interactiveType, int sound, List<Objeto> linkedObjects) {
		super(resource, x, y, width, height, type, interactiveType, sound);
		this.linkedObjects = linkedObjects;
	}

	@Override
	protected void action() {
		super.action();
		if (tripsLeft == 0) {
			tripsLeft = maxRepetitionsInteractive;
		}
	}

	@Override
	protected void step() {
		super.step();
		if (tripsLeft == 0) {
			return;
		}
		float rotation = rotacionWorld + vRotationWorld;
		if (!jumped && rotation >= rotationWorldLimit) {
			rotation = rotationWorldToGo;
			jumped = true;
		} else if (jumped && rotation >= 360) {
			rotation = 0;
			jumped = false;
			tripsLeft--;
		}
		for (Objeto objeto : linkedObjects) {
			objeto.setRotacionWorld(rotation);
		}
	}

	public void setRotationWorldLimit(float rotationWorldLimit) {
		this.rotationWorldLimit = rotationWorldLimit;
	}

	public void setRotationWorldToGo(float rotationWorldToGo) {
		this.rotationWorldToGo = rotationWorldToGo;
	}
}
