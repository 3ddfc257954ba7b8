/*
 * Sets up the application process: after the base Application setup, it initializes OpenFeint only
 * when a string resource flag allows it, using four credential string resources and an empty
 * delegate.
 */
package com.belsatec.monk;

import android.app.Application;
import android.util.Log;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.R;

public class MonkApplication extends Application {
	
	@Override
	public void onCreate(){
		Log.i("activity", "application onCreate");
		super.onCreate();
		
		// The check is exact and case-sensitive, so any value other than "true", such as "True",
		// skips OpenFeint initialization.
		if(getString(R.string.useOpenfeint).equals("true")){
			OpenFeintSettings settings = new OpenFeintSettings(getString(R.string.openfeint_name), getString(R.string.openfeint_key), getString(R.string.openfeint_secret), getString(R.string.openfeint_id));
			OpenFeint.initialize(this, settings, new OpenFeintDelegate(){});
		}
	}
}
