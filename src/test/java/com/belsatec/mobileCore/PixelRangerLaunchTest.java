/*
 * Launches the activity once and checks what it hands on: one entry each under the "OpenFeint" and
 * "Flurry" tags, then the public values and initialisers under "testGame" in order, a fullscreen
 * window and an attached GL view. Pausing and stopping end the session logged under "Flurry".
 */
package com.belsatec.mobileCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.belsatec.monk.PixelRanger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PixelRangerLaunchTest {

	@Test
	public void launchHandsTheGameToTheCore() {
		ActivityController<PixelRanger> controller = Game.launch();
		PixelRanger activity = controller.get();

		// launch() does not clear the log, so these are exactly the launch's entries.
		assertEquals(List.of("initialize YOUR_OPENFEINT_NAME YOUR_OPENFEINT_KEY YOUR_OPENFEINT_SECRET YOUR_OPENFEINT_ID"), Game.log("OpenFeint"));
		assertEquals(List.of("onStartSession YOUR_FLURRY_API_KEY"), Game.log("Flurry"));
		// Public values come before CoreInit, followed by sound, font, accelerometer and the two
		// manager initialisers.
		assertEquals(List.of(
				"CoreSetPublicValue admob YOUR_ADMOB_ID",
				"CoreSetPublicValue useOpenfeint true",
				"FileInit FileReader",
				"CoreInit coreRenderer 480 320 EN",
				"SoundInit SoundManager",
				"CoreInitFontTexture FontTextureManager",
				"initAccelerometer PixelRanger",
				"CoreInitAdMob AdMobManager",
				"CoreInitOpenFeint OpenFeintManager"), Game.log("testGame"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.mGLView.isAttachedToWindow());

		// Pause then stop adds onEndSession after the start entry.
		controller.pause().stop();
		assertEquals(List.of("onStartSession YOUR_FLURRY_API_KEY", "onEndSession"), Game.log("Flurry"));
	}
}
