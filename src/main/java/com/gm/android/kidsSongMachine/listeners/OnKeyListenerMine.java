package com.gm.android.kidsSongMachine.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

/**
 * Leaves every key to the activity's onKeyDown.
 */
public class OnKeyListenerMine implements OnKeyListener {

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}
}
