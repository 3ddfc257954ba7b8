package com.openfeint.api.resource;

import android.util.Log;

/**
 * Stand-in for an OpenFeint achievement: unlocking it only reports its id under the tag
 * "OpenFeint"; nothing is sent and the callback is never called.
 */
public class Achievement {
	private final String resourceID;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public void unlock(Object callback) {
		Log.i("OpenFeint", "Achievement.unlock " + resourceID);
	}
}
