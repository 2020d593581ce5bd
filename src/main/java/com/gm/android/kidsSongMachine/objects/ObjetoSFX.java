package com.gm.android.kidsSongMachine.objects;

import com.gm.android.kidsSongMachine.sound.SoundPlayer;

/**
 * An interactive object that plays its sound on a tap. The sound is a raw resource id or the
 * number of a sound in SoundPlayer's pool.
 */
public class ObjetoSFX extends ObjetoInteractive {

	protected int sound;

	public ObjetoSFX(int resource, float x, float y, int width, int height, int type,
			int interactiveType, int sound) {
		super(resource, x, y, width, height, type, interactiveType);
		this.sound = sound;
	}

	public ObjetoSFX(float x, float y, int width, int height, int type, int interactiveType, int sound) {
		super(x, y, width, height, type, interactiveType);
		this.sound = sound;
	}

	@Override
	protected void action() {
		// Resource ids carry the package in their top byte; pool numbers are small.
		if ((sound >>> 24) == 0) {
			SoundPlayer.getInstance().playPoolSound(sound);
		} else {
			SoundPlayer.getInstance().playResourceSound(sound);
		}
	}
}
