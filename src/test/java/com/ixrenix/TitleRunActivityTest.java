/*
 * Builds TitleRunActivity through setup and checks that its window is full screen and has no
 * title. It then walks the content view down to the cover layout, the go row and the Youmi ad
 * view, and matches the drawables to the resources they were created from. Finally it clicks the
 * go row and reads the activity that Robolectric recorded as started.
 */
package com.ixrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The title screen opens full screen with its cover, go button and ad view; a tap on the go row
 * starts Main.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleRunActivityTest
{
	@Test
	public void titleShowsCoverGoAndAdAndGoStartsMain()
	{
		TitleRunActivity activity = Robolectric.buildActivity(TitleRunActivity.class).setup().get();
		Window window = activity.getWindow();
		// The FLAG_FULLSCREEN bit must be set in the window's attribute flags.
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));

		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The cover is taken to be the last child added to the content view.
		RelativeLayout cover = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		// the cover and the go button are the packaged drawables
		assertEquals(R.drawable.portada, shadowOf(cover.getBackground()).getCreatedFromResId());
		LinearLayout goRow = (LinearLayout) cover.getChildAt(0);
		ImageView go = (ImageView) goRow.getChildAt(0);
		assertEquals(R.drawable.boton_go02, shadowOf(go.getBackground()).getCreatedFromResId());
		// The go button's decoded bitmap must be 96 pixels wide.
		assertEquals(96, ((BitmapDrawable) go.getBackground()).getBitmap().getWidth());
		View ad = cover.getChildAt(1);
		assertTrue(ad instanceof net.youmi.android.AdView);

		// The click goes to the row, not to the image inside it; the started activity is recorded
		// rather than opened.
		goRow.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(Main.class.getName(), started.getComponent().getClassName());
	}
}
