// Stand-in for the AdMob SDK (ads are not rebuilt): it serves no ad. An empty banner view that
// tells its listener what the SDK would: a loaded ad after loadAd, the ad screen on a click.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;
	private final Runnable received = new Runnable() {
		public void run() {
			// read when it runs: the listener may be set after loadAd
			if (adListener != null)
				adListener.onReceiveAd(AdView.this);
		}
	};

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
		handler.removeCallbacks(received);
		handler.post(received);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void stopLoading() {
		handler.removeCallbacks(received);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (adListener != null)
			adListener.onPresentScreen(this);
		return true;
	}
}
