package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK (not rebuilt here): it only reports each session call
 * under the tag "Flurry"; nothing is sent.
 */
public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("Flurry", "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("Flurry", "onEndSession");
	}
}
