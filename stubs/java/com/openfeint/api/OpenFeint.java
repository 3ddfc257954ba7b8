package com.openfeint.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the OpenFeint SDK's entry point (a sign-in and social service, not rebuilt here):
 * it only reports the call through Log under the tag "OpenFeint"; no network, no sign-in.
 */
public class OpenFeint {

	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
		Log.i("OpenFeint", "initialize " + settings.name + " " + settings.key + " " + settings.secret + " " + settings.id);
	}
}
