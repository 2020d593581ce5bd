package com.ixrenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;
import com.gm.android.kidsSongMachine.ads.OnlyOneTimeAd;
import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;
import com.gm.android.kidsSongMachine.concurrence.ThreadPhysics;
import com.gm.android.kidsSongMachine.herramientas.WakeLockUtility;
import com.gm.android.kidsSongMachine.objects.ObjectLoader;
import com.gm.android.kidsSongMachine.sound.SoundPlayer;
import com.ixrenix.push.OnReceiverIntentNotification;

/**
 * Hosts the game screen. Whenever it leaves the foreground it stops the graphics and physics
 * threads and the sound.
 */
public class Main extends Activity 
{
	public static FrameLayout framePadre;
	private String tag = "main";

	static {
		// Ad platform app id and secret
		AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET", 20, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);        
        setContentView(R.layout.main);
        
		// Hidden ad banner
		LinearLayout lineLayout = new LinearLayout(this);
		AdView adView = new AdView(this);
		// The banner is 320 px wide and its height wraps its content. The same params are reused
		// for the outer layout below.
		LinearLayout.LayoutParams LayoutParameters=new LinearLayout.LayoutParams(320,android.view.ViewGroup.LayoutParams.WRAP_CONTENT); 
		lineLayout.addView(adView,LayoutParameters);
		// INVISIBLE keeps the banner in the layout, taking its space, but it is never drawn.
		lineLayout.setVisibility(View.INVISIBLE);
		this.addContentView(lineLayout, LayoutParameters);			
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVol = audioManager.getStreamMaxVolume (AudioManager.STREAM_MUSIC);
		// Music volume is forced to maximum on every create. FLAG_SHOW_UI shows the system volume
		// panel.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVol, AudioManager.FLAG_SHOW_UI);
		
		// The field is static, so it always points at the frame of the most recently created Main.
		framePadre = (FrameLayout) findViewById(R.id.FrameLayout01);
		
		startService(new Intent(OnReceiverIntentNotification.SERVICE_NOTIFICATION_NAME).setPackage(getPackageName()));
	}
	
	/**
	 * When we go out the game
	 */
	public void onStop() 
	{
		// onPause has already run the same stop calls, so they run twice on the way out.
		super.onStop();
		ThreadGraphics.getInstance().killMe();
		ThreadPhysics.getInstance().killMe();
		SoundPlayer.getInstance().stop();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		ThreadGraphics.getInstance().killMe();
		ThreadPhysics.getInstance().killMe();
		SoundPlayer.getInstance().stop();
		OnlyOneTimeAd.getInstance().onPause();
	}
	
	/**
	 * Keep the screen awake and rebuild the game surface
	 */
	@Override
	protected void onResume()
	{		
		super.onResume();
		WakeLockUtility.wakeLock(this);
		// A new MainSurfaceView, whose constructor replaces the threads killed in onPause, takes the
		// old one's place in the frame, which keeps framePadre and the views added in onCreate.
		MainSurfaceView surfaceView = new MainSurfaceView(this, null);
		surfaceView.setId(R.id.mainSuraceView);
		framePadre.removeView(findViewById(R.id.mainSuraceView));
		framePadre.addView(surfaceView, 0);
		OnlyOneTimeAd.getInstance().onResume(this);
	}
	
	/**
	 * When we come to application a time
	 */
	protected void onStart()
	{		
		super.onStart();
	}
	
	/**
	 * Push buttons
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first press acts; auto-repeat events fall through and are still consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) 
		{						
			// When the level to load is MENU, Back loads it instead of quitting. With any other
			// level to load it ends the activity and the process.
			if(ObjectLoader.levelToLoad != ObjectLoader.MENU)
			{
				this.finish();
				System.exit(1);
			}
			else
			{
				ObjectLoader.getInstance(this).chargeLevelToLoad();
			}
		}  else if ((keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) 
		{					
		} else if ((keyCode == KeyEvent.KEYCODE_CALL) && event.getRepeatCount() == 0) 
		{}else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && event.getRepeatCount() == 0) 
		{
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int curVol = audioManager.getStreamVolume (AudioManager.STREAM_MUSIC);
			// Steps one unit down and never goes below 0.
			if(curVol > 0)
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVol - 1,  AudioManager.FLAG_SHOW_UI);
		}
		else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) && event.getRepeatCount() == 0) 
		{
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int curVol = audioManager.getStreamVolume (AudioManager.STREAM_MUSIC);
			// Steps one unit up, capped at the stream maximum.
			if(curVol < maxVol)
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVol + 1,  AudioManager.FLAG_SHOW_UI);
		}
		else 
		{
			super.onKeyDown(keyCode, event);
		}	
		// Every key reports handled, including the empty HOME and CALL branches; the result from
		// super is discarded.
		return true;
	}
}
