/*
 * Checks how the GL renderer starts the app and how input reaches the core. Touches, keys and
 * joystick state are queued and only passed to the core at the next onDrawFrame, ahead of CoreRun,
 * while accelerometer readings go straight through. frame() draws with Game.gl(), and Game.core()
 * reads what the core logged, so each test compares the exact order of calls.
 */
package com.belsatec.mobileCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belsatec.monk.PixelRanger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class FrameAndInputTest {

	private static void frame(PixelRanger game) {
		game.mRenderer.onDrawFrame(Game.gl());
	}

	@Test
	public void surfaceStartsTheAppOnceAndFramesRunTheCore() {
		PixelRanger game = Game.started();
		// The first surface creation logs GfxInit with the launch size, then CoreResume and
		// AppStart.
		game.mRenderer.onSurfaceCreated(Game.gl(), null);
		assertEquals(List.of("GfxInit 480 320", "CoreResume", "AppStart"), Game.core());

		ShadowLog.clear();
		// A second creation repeats GfxInit and CoreResume but not AppStart.
		game.mRenderer.onSurfaceCreated(Game.gl(), null);
		game.mRenderer.onSurfaceChanged(Game.gl(), 800, 480);
		frame(game);
		assertEquals(List.of("GfxInit 480 320", "CoreResume", "SetWindowSize 800 480", "CoreRun"), Game.core());
	}

	/**
	 * Builds an event with one pointer per point and a pointer id equal to its index, with
	 * precision 1 and meta state, buttons, device, edge flags, source and flags all 0.
	 */
	private static MotionEvent touch(int action, float[][] points) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void twoFingerGestureReachesTheCoreOnTheNextFrame() {
		PixelRanger game = Game.started();
		// Puts pointer index 1 into the action, so the POINTER_DOWN and POINTER_UP events refer to
		// the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		game.mGLView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[][] { { 10, 20 } }));
		game.mGLView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, new float[][] { { 10, 20 }, { 30, 40 } }));
		game.mGLView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[][] { { 11, 21 }, { 31, 41 } }));
		game.mGLView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, new float[][] { { 11, 21 }, { 31, 41 } }));
		game.mGLView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new float[][] { { 11, 21 } }));
		assertEquals(List.of(), Game.core());

		frame(game);
		// The first finger also gives the single-touch calls, the second finger only its
		// multi-touch calls with id 1, and a move reports every pointer.
		assertEquals(List.of(
				"CoreTouchDown 10 20", "CoreMultiTouchDown 10 20 0",
				"CoreMultiTouchDown 30 40 1",
				"CoreTouchMove 11 21", "CoreMultiTouchMove 11 21 0", "CoreMultiTouchMove 31 41 1",
				"CoreMultiTouchUp 31 41 1",
				"CoreTouchUp 11 21", "CoreMultiTouchUp 11 21 0",
				"CoreRun"), Game.core());

		// Touches from the UI thread while the GL thread runs frames: none is lost or sent twice.
		ShadowLog.clear();
		// Another thread adds 2000 touches with short pauses while this thread draws frames, so
		// queueing and draining overlap.
		Thread ui = new Thread(() -> {
			for (int i = 0; i < 2000; i++) {
				game.mRenderer.onTouchDown(1, i, 0);
				LockSupport.parkNanos(10000);
			}
		});
		ui.start();
		while (ui.isAlive()) {
			frame(game);
		}
		// One more frame after the thread ends drains what it added after the last frame.
		frame(game);
		assertEquals(2000, Game.core().stream().filter(call -> call.startsWith("CoreMultiTouchDown")).count());
	}

	@Test
	public void gameKeysAreQueuedOnceAndVolumeKeysStayWithTheSystem() {
		PixelRanger game = Game.started();
		long now = SystemClock.uptimeMillis();
		// Only the first down counts: the repeat, with repeat count 1, is not queued, and volume
		// keys are left to the system. Key code 29 is KEYCODE_A.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		game.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 1));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(List.of(), Game.core());
		frame(game);
		assertEquals(List.of("CoreKeyDown 29", "CoreKeyUp 29", "CoreRun"), Game.core());

		ShadowLog.clear();
		List<String> sent = new ArrayList<String>();
		// 17 downs before one frame, but only the first 16 reach the core, so the queue holds 16
		// and drops any further ones.
		for (int key = KeyEvent.KEYCODE_0; key < KeyEvent.KEYCODE_0 + 17; key++) {
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			if (sent.size() < 16) {
				sent.add("CoreKeyDown " + key);
			}
		}
		sent.add("CoreRun");
		frame(game);
		assertEquals(sent, Game.core());
	}

	@Test
	public void accelerometerListensWhenOnAndSendsLandscapeReadings() {
		PixelRanger game = Game.started();
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		// Registers a shadow accelerometer so setAccelerometer has a sensor to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		game.setAccelerometer(true);
		assertEquals(1, shadowOf(sensors).getListeners().size());
		game.setAccelerometer(false);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		// Sent straight to the core: x and y swap, the new y is negated and all are divided by 10,
		// so (1, 2, 9.81) becomes (0.2, -0.1, 0.981).
		game.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 1, 2, 9.81f });
		assertEquals(List.of("onAccelerometer 0.2 -0.1 0.981"), Game.core());
	}

	@Test
	public void joystickStateReachesTheCoreOnTheNextFrame() {
		PixelRanger game = Game.started();
		// Queued like touches: nothing reaches the core before the frame.
		game.onJoyStickState(1, 0.5f, -0.5f);
		assertEquals(List.of(), Game.core());
		frame(game);
		assertEquals(List.of("CoreJoyStick 1 0.5 -0.5", "CoreRun"), Game.core());
	}

	@Test
	public void pauseStopsTheCoreAndTheGameStaysLandscape() {
		// Keeps the controller so the test can drive pause, resume and configuration changes.
		ActivityController<PixelRanger> controller = Game.launch();
		PixelRanger game = controller.get();
		ShadowLog.clear();
		controller.pause();
		assertEquals(List.of("CorePause"), Game.core());

		// Even after portrait is requested, resume sets the request back to landscape, and a
		// change to a portrait configuration keeps it there.
		game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		controller.resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());

		Configuration turned = new Configuration(game.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(turned);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
	}
}
