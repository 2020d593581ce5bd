package com.gm.android.kidsSongMachine.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.gm.android.kidsSongMachine.objects.ObjectLoader;
import com.ixrenix.R;

/**
 * Plays the game's sounds. A sound played while looping is on is the level's song: it loops until
 * stop() or the next song. Other sounds are effects that play once over the song.
 */
public class SoundPlayer {

	private static SoundPlayer soundPlayer;

	private String tag = "SoundPlayer";

	private boolean looping = false;
	private MediaPlayer song;

	public static synchronized SoundPlayer getInstance() {
		if (soundPlayer == null) {
			soundPlayer = new SoundPlayer();
		}
		return soundPlayer;
	}

	public synchronized void setLooping(boolean looping) {
		this.looping = looping;
	}

	public synchronized void playResourceSound(int resource) {
		Context context = ObjectLoader.getContext();
		MediaPlayer mediaPlayer = MediaPlayer.create(context, resource);
		if (mediaPlayer == null) {
			return;
		}
		if (looping) {
			stop();
			song = mediaPlayer;
			mediaPlayer.setLooping(true);
		} else {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		}
		mediaPlayer.start();
		Log.d(tag, "play " + context.getResources().getResourceEntryName(resource) + (looping ? " (song)" : ""));
	}

	/**
	 * Plays the sound with the given number in the pool: 21 and 34 are the space and bus songs,
	 * 30 the ship's motor and 31 the robot.
	 */
	public void playPoolSound(int number) {
		switch (number) {
		case 21:
			playResourceSound(R.raw.if_you_happy_and_you_know);
			break;
		case 30:
			playResourceSound(R.raw.ruido_motor);
			break;
		case 31:
			playResourceSound(R.raw.ruido_robot);
			break;
		case 34:
			playResourceSound(R.raw.wheels_on_the_bus);
			break;
		}
	}

	/**
	 * Stops the song.
	 */
	public synchronized void stop() {
		if (song != null) {
			song.stop();
			song.release();
			song = null;
		}
	}
}
