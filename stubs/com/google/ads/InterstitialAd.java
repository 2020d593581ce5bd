// Stand-in for the AdMob SDK (ads are not rebuilt): it serves no ad. It tells its listener what
// the SDK would: a loaded ad after loadAd, the ad screen on show.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;
	private final Runnable received = new Runnable() {
		public void run() {
			// read when it runs: the listener may be set after loadAd
			if (adListener != null)
				adListener.onReceiveAd(InterstitialAd.this);
		}
	};

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		handler.removeCallbacks(received);
		handler.post(received);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void show() {
		if (adListener != null)
			adListener.onPresentScreen(this);
	}

	public void stopLoading() {
		handler.removeCallbacks(received);
	}
}
