/*
 * Game activity that loads the native library once when the class is first used and wraps its
 * lifetime in a Flurry analytics session. Before delegating to the coreActivity base, it sets the
 * sound and OpenFeint flags, the OpenFeint credentials, the ad and OpenFeint values, and the
 * language.
 */
package com.belsatec.monk;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.openfeint.api.R;
import com.belsatec.mobileCore.OpenFeintManager;
import com.belsatec.mobileCore.coreActivity;

public class PixelRanger extends coreActivity {

	static // Load the .so
	{
		System.loadLibrary("testGame");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		canPlaySound = true;
		useOpenFeint = true;
		OpenFeintManager.setOpenfeintString(this, 
			getString(R.string.openfeint_name),
			getString(R.string.openfeint_key),
			getString(R.string.openfeint_secret),
			getString(R.string.openfeint_id)
		);
		
		setPublicValue("admob", getString(R.string.admob));
		setPublicValue("useOpenfeint", getString(R.string.useOpenfeint));
		setLanguage(getString(R.string.LANGUAGE));
		
		// Runs after all the setup above, so anything the base onCreate reads from these values is
		// already set.
		super.onCreate(savedInstanceState);
	}
	
	
    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
