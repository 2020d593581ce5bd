package com.gm.android.kidsSongMachine.objects;

import java.util.List;

/**
 * The big gear of the menu machine. A tap sets the machine going (its linked wheel, shadow,
 * gears and eyes switch to clicked) and picks the next song level, which go then loads.
 */
public class EngranajeGrande extends ObjetoSFX {

	private static int songLevel = -1;

	private List<Objeto> linkedObjects;

	public EngranajeGrande(int resource, float x, float y, int width, int height, int type,
			int interactiveType, int sound, List<Objeto> linkedObjects) {
		super(resource, x, y, width, height, type, interactiveType, sound);
		this.linkedObjects = linkedObjects;
	}

	@Override
	protected void action() {
		super.action();
		for (Objeto objeto : linkedObjects) {
			objeto.setClicked();
		}
		songLevel = (songLevel + 1) % ObjectLoader.numberOfLevels;
		ObjectLoader.levelToLoad = songLevel;
	}
}
