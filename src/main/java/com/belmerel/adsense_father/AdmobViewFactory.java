/*
 * Builds AdMob banner views and interstitial ads, starts each loading with a new AdRequest, and
 * records every created ad in one static list so stopAllAds can halt and forget them together.
 * Banners get a listener that slides the view up and fades it in when an ad arrives. Interstitials
 * get a listener that shows the ad as soon as it is received, and, when the static flag is set,
 * stops it and drops it from the list if loading fails. All state is static, so every caller in
 * the process shares the list and the flag.
 */
package com.belmerel.adsense_father;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AdmobViewFactory {
	/**
	 * Read only by the interstitial listener when a load fails; at the default false a failed
	 * interstitial stays in ads until stopAllAds runs.
	 */
	static boolean stopInterstitialAdIfFails = false;
	
	/**
	 * Crea una nueva vista de Admob adaptada a la actividad como espera
	 */
	public static AdView getAdView(Activity activity, AdSize adSize, String adUnitId) {
		AdView admobView = new AdView(activity, adSize, adUnitId);
		AdRequest adRequest = new AdRequest();
		
		admobView.loadAd(adRequest);
		// Registering the view lets stopAllAds stop it later; the returned view still has to be
		// placed in a layout to appear.
		insertAdd(admobView);
		admobView.setAdListener(new AdListenerBannerAdMob());
		
		Log.d(AdmobViewFactory.class.getSimpleName(), "getAdView");
		return admobView;
	}
	
	/**
	 * Despite the name, nothing is shown here; the call returns at once and the ad is shown later
	 * by the listener's onReceiveAd when loading finishes.
	 */
	public static InterstitialAd showInterstitialAd(Activity context, String adInterstitialUnitId) {
		InterstitialAd interstitialAd = new InterstitialAd(context, adInterstitialUnitId);
		AdRequest adRequest = new AdRequest();
		
		interstitialAd.loadAd(adRequest);
		insertAdd(interstitialAd);
		interstitialAd.setAdListener(new AdListenerInterstitialAdMob());
		
		
		Log.d(AdmobViewFactory.class.getSimpleName(), "showInterstitialAd");
		return interstitialAd;
	}
	
	/**
	 * Created lazily by insertAdd on the first ad, so it stays null until then, which is why
	 * stopAllAds tests for null.
	 */
	public static List<Ad> ads;
	private static void insertAdd(Ad ad) {
		if (ads == null)
			ads = new ArrayList<Ad>();
		ads.add(ad);
	}
	/**
	 * Detiene la carga de todos los anuncios y vacía la lista
	 */
	public static void stopAllAds() {
		if (ads != null) {
			for (Ad ad : ads)
				ad.stopLoading();
			// The list is emptied but kept, so ads created afterwards are appended to the same
			// list.
			ads.clear();
		}
	}
	
	
	/**
	 * Show View modify ads. Ads must be instance of class View;
	 * @param viewAd
	 */
	public static void startAnimationOut(View viewAd) {
		// Set animation
		AnimationSet animationSet = new AnimationSet(true);

		// Y goes from 1.0 of the view's own height to 0 while X stays 0, so the view rises into
		// its resting place from just below.
		Animation animationTranslate = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f
		);
		animationSet.addAnimation(animationTranslate);
		animationTranslate.setDuration(500);
		
		// The fade starts 100 ms into the set and lasts 500 ms, ending at 600 ms, 100 ms after the
		// 500 ms slide.
		Animation animationAlpha = new AlphaAnimation(0, 1);
		animationSet.addAnimation		(animationAlpha);
		animationAlpha.setStartOffset	(100);
		animationAlpha.setDuration		(500);
		
		viewAd.startAnimation	(animationSet);
		
	}
	
	
	
	/**
	 * Only onReceiveAd acts; the other callbacks just log.
	 */
	public static class AdListenerBannerAdMob implements AdListener {
		
		private String tag = "ListenerAdMob"; 
		
		public AdListenerBannerAdMob() {
			Log.d(AdmobViewFactory.class.getSimpleName(), "_AdListenerAdMob created");
		}		
		
		@Override
		public void onDismissScreen(Ad ad) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "_onDismissScreen");
		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "_onFailedToReceiveAd " + errorCode);
		}

		@Override
		public void onLeaveApplication(Ad ad) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "_onLeaveApplication");
		}

		@Override
		public void onPresentScreen(Ad ad) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "_onPresentScreen");
		}

		@Override
		public void onReceiveAd(Ad ad) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "_onReceiveAd");
			// The cast needs the ad to be a View, which holds for the AdView made by getAdView.
			startAnimationOut((View) ad);
		}
		
	}
	
	private static class AdListenerInterstitialAdMob implements AdListener {
		
		private String tag = "ListenerAdMob"; 
		
		public AdListenerInterstitialAdMob() {
			Log.d(AdmobViewFactory.class.getSimpleName(), "AdListenerAdMob created");
		}		
		
		@Override
		public void onDismissScreen(Ad ad) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "onDismissScreen");
		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "onFailedToReceiveAd " + errorCode);
			// Both checks must pass before the failed ad is stopped and removed; otherwise the
			// failure is only logged.
			if (stopInterstitialAdIfFails) {
				if (ad instanceof InterstitialAd) {
					ad.stopLoading();
					ads.remove(ad);
				}
			}
		}

		@Override
		public void onLeaveApplication(Ad ad) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "onLeaveApplication");
		}

		@Override
		public void onPresentScreen(Ad ad) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "onPresentScreen");
		}

		@Override
		public void onReceiveAd(Ad ad) {
			Log.d(AdmobViewFactory.class.getSimpleName(), "onReceiveAd");
			// Any other Ad type is only logged and never shown.
			if (ad instanceof InterstitialAd) {
				Log.d(tag, "Show ad");
				((InterstitialAd) ad).show();
			}
			else
				Log.d(tag, "Not instance of InterstitialAd");
		}
		
	}


	public static boolean isStopInterstitialAdIfFails() {
		return stopInterstitialAdIfFails;
	}


	public static void setStopInterstitialAdIfFails(
			boolean stopInterstitialAdIfFails) {
		AdmobViewFactory.stopInterstitialAdIfFails = stopInterstitialAdIfFails;
	}




}
