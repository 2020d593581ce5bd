/*
 * Keeps one AdMob banner view that activities share, moving it into each activity's
 * R.id.linearLayoutPublicidad container on resume and stopping ads and the wake lock on pause. The
 * static actualBanner and noBanners carry this state across activities. When the banner's ad opens
 * and NotificationPushService.adOnlyOneClick is set, the listener hides and drops the banner and
 * raises noBanners. Each later initBanner call then skips the banner and lowers the count instead.
 */
package com.gm.android.kidsSongMachine.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gm.android.kidsSongMachine.herramientas.WakeLockUtility;
import com.google.ads.Ad;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixrenix.R;
import com.ixrenix.push.NotificationPushService;
import com.belmerel.adsense_father.AdmobViewFactory;

public class OnlyOneTimeAd {

	public static OnlyOneTimeAd onlyOneTimeAd;
	private static final boolean WITH_ADS = true;

	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * View id set on the banner, so an activity can tell through findViewById whether the banner
	 * is already in its layout.
	 */
	private static final int AD_VIEW_ID = 666666;
	public static AdView actualBanner;
	/**
	 * Number of upcoming initBanner calls that skip the banner; each skipped call uses up one.
	 */
	public static int noBanners = 0;

	public static OnlyOneTimeAd getInstance() {
		if (onlyOneTimeAd == null) {
			onlyOneTimeAd = new OnlyOneTimeAd();
		}
		return onlyOneTimeAd;
	}

	public void onResume(Activity activity) {
		if (WITH_ADS) {
			initBanner(activity);
		}
	}

	public void onPause() {
		if (WITH_ADS) {
			AdmobViewFactory.stopAllAds();
			WakeLockUtility.stopWakeLock();
		}
	}

	public void initBanner(Activity activity) {

		if (actualBanner != null) {
			// If this activity's layout has no view with the banner's id, the banner is still
			// attached to an earlier activity's layout and must be detached before it can be added
			// here.
			if (activity.findViewById(AD_VIEW_ID) == null) {
				((ViewGroup) actualBanner.getParent()).removeView(actualBanner);
			}
			
		}

		if (noBanners <= 0) {
			if (actualBanner == null) {
				actualBanner = AdmobViewFactory.getAdView(activity, AdSize.BANNER,
						MY_AD_UNIT_ID);
				actualBanner.setId(AD_VIEW_ID);
				actualBanner.setAdListener(new AdListenerBannerAdMobMine());
			}

			LinearLayout linear = ((LinearLayout) activity
					.findViewById(R.id.linearLayoutPublicidad));
			// Clearing the container first leaves the banner as its only child.
			linear.removeAllViews();
			try {
				linear.addView(actualBanner);
			} catch (Exception e) {
				e.printStackTrace();
				((ViewGroup) actualBanner.getParent()).removeView(actualBanner);
				linear.addView(actualBanner);
			}

		} else {
			noBanners--;
		}
	}

	public class AdListenerBannerAdMobMine
			extends AdmobViewFactory.AdListenerBannerAdMob {
		@Override
		public void onPresentScreen(Ad ad) {
			super.onPresentScreen(ad);
			Log.d("tag2", "NotificationPushService.adOnlyOneClick "
					+ NotificationPushService.adOnlyOneClick);
			if (NotificationPushService.adOnlyOneClick)
				try {
					actualBanner.setVisibility(View.GONE);
					// Nulling the field makes the next initBanner call that does show a banner
					// build a new one.
					actualBanner = null;
					AdmobViewFactory.stopAllAds();
					OnlyOneTimeAd.noBanners++;
				} catch (Exception e) {
					e.printStackTrace();

				}
		}
	}
}
