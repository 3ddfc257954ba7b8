package com.admob.android.ads;

/**
 * Stand-in for the old AdMob SDK's listener: the four calls an AdView makes about its ads.
 */
public interface AdListener {
	void onFailedToReceiveAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);

	void onReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);
}
