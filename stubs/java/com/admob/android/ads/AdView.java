package com.admob.android.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the old AdMob SDK's ad view (an ad service, not rebuilt here): an empty View that
 * only reports each call under the tag "AdMob"; it fetches and shows no ads.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The listener is dropped and never called back, unlike the real SDK.
	 */
	public void setAdListener(AdListener listener) {
		Log.i("AdMob", "setAdListener " + listener.getClass().getSimpleName());
	}

	public void setRequestInterval(int seconds) {
		Log.i("AdMob", "setRequestInterval " + seconds);
	}

	public void requestFreshAd() {
		Log.i("AdMob", "requestFreshAd");
	}
}
