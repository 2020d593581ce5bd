// Stand-in for the AdMob SDK (ads are not rebuilt): it serves no ad.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
