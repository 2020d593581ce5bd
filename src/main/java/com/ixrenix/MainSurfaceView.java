package com.ixrenix;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;
import com.gm.android.kidsSongMachine.concurrence.ThreadPhysics;
import com.gm.android.kidsSongMachine.listeners.OnKeyListenerMine;
import com.gm.android.kidsSongMachine.listeners.OnTouchCanvas;
import com.gm.android.kidsSongMachine.objects.ObjectLoader;

/**
 * Drawing surface that ties the threads' lifetime to the surface.
 */
public class MainSurfaceView extends SurfaceView implements SurfaceHolder.Callback  
{
	private String tag = "MainSurfaceView";
	
	/**
	 * Constructor, initialize variables and define as holder callback
	 * @param context
	 * @param attrs
	 */
	public MainSurfaceView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);		
		// register our interest in hearing about changes to our surface				
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// Created on the constructing thread, so posts go back to that thread's looper.
		Handler h = new Handler();
		ObjectLoader.setContext(context);
		//Delete the two threads if exist
		ThreadGraphics.threadGraphic = null;
		ThreadPhysics.threadPhysics = null;
		//Create the graphics thread
		ThreadGraphics.getInstance(holder, context, h);
		
		setOnTouchListener(new OnTouchCanvas());
		setOnKeyListener(new OnKeyListenerMine());
		
	}

	/**
	 * Pass the new surface size to the graphics thread
	 * @param holder
	 * @param format
	 * @param width
	 * @param height
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{   
		ThreadGraphics.getInstance().setSurfaceSize(width, height);
	}

	/**
	 * Set the surface size, load the level and start the threads
	 * @param holder
	 */
	public void surfaceCreated(SurfaceHolder holder) 
	{  		   
		Rect rect = holder.getSurfaceFrame();
		Log.d(tag, "rect.width() " + rect.width() + " rect.height()" + rect.height());
		ThreadGraphics.getInstance().setSurfaceSize(rect.width(), rect.height());
				
		
	    // HOME is loaded on every surface creation, before the threads start.
	    ObjectLoader.getInstance(ObjectLoader.getContext()).chargeLevel(ObjectLoader.HOME);	    
	    
		try
		{
			// Physics starts only together with graphics. A failed start is printed, not rethrown.
			if (!ThreadGraphics.getInstance().isAlive())  
			{
				ThreadGraphics.getInstance().start();
				ThreadPhysics.getInstance().start();
			}	
		} catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Delete the threads
	 * @param holder
	 */
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// The threads are stopped here because the graphics thread draws on this holder, which is
		// going away.
		ThreadGraphics.getInstance().killMe();
		ThreadPhysics.getInstance().killMe();			
	}
}
