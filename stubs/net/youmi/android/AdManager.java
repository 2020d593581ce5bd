// Stand-in for the Youmi ad SDK (ads are not rebuilt): it serves no ad, so init keeps nothing.
package net.youmi.android;

public class AdManager {
	public static void init(String appId, String appSecret, int refreshSeconds, boolean testMode) {
	}
}
