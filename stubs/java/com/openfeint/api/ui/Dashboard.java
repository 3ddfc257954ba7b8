package com.openfeint.api.ui;

import android.util.Log;

/**
 * Stand-in for the OpenFeint dashboard: opening it only reports the call under the tag "OpenFeint".
 */
public class Dashboard {

	public static void open() {
		Log.i("OpenFeint", "Dashboard.open");
	}
}
