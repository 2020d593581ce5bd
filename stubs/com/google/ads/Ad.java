// Stand-in for the AdMob SDK (ads are not rebuilt): it serves no ad.
package com.google.ads;

public interface Ad {
	void stopLoading();
}
