/*
 * Builds a full-screen title screen in code from a background image, a start button image and an
 * ad view, and starts Main when the button's row is tapped.
 */
package com.ixrenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class TitleRunActivity extends Activity
{

	static {
		// Ad platform app id and secret
		AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET", 20, false);
   	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The window feature and fullscreen flag are set before addContentView, because a window
		// feature request has to come before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);				
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		final RelativeLayout mLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		mLayout.setBackgroundResource(R.drawable.portada);
		LinearLayout ll = new LinearLayout(this);
		FrameLayout.LayoutParams lp_Bot_Center = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp_Bot_Center.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(R.drawable.boton_go02);
		ll.addView(iv, lp_Bot_Center);
		// The 180 top padding is in raw pixels, so the button's offset from the top does not scale
		// with screen density.
		ll.setPadding(0, 180, 0, 0);
		mLayout.addView(ll);
		AdView adView = new AdView(this);
		mLayout.addView(adView);
		addContentView(mLayout,localLayoutParams);

		// The listener sits on the whole row, including its padding, not just the image; this
		// activity is not finished, so it stays beneath Main.
		ll.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{                                            
				startActivity(new Intent(TitleRunActivity.this,Main.class));
			}
		});               
	}
}
