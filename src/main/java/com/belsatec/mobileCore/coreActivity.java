/*
 * Runs the game in a full-screen, landscape-locked activity. onCreate nests the GL surface view
 * inside a FrameLayout, and building that view ties it to the shared coreRenderer. It then hands
 * ad support to the native core, and OpenFeint support too when the static flag is set. Touch, key
 * and joystick input goes to the renderer's queues, while accelerometer readings go straight to
 * NativeFunction. Text entry is a row holding an EditText and a Confirm button, built once and
 * laid over the game frame: showInput adds the row, and the button sends the text to native code,
 * removes the row and lets the renderer resume draining input. The row is sized from the screen
 * size that the renderer passes to setScreenSize.
 */
package com.belsatec.mobileCore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class coreActivity extends Activity implements SensorListener {

	public coreGLSurfaceView mGLView;
	public static boolean useOpenFeint = false;
	private AdMobManager amm;
	protected coreRenderer mRenderer = new coreRenderer();
	private SensorManager sensorMgr;
	private Sensor accSensor;
	private EditText m_text;
	private int m_screenWidth;
	private int m_screenHeight;
	private FrameLayout m_frame;
	private LinearLayout m_InputLayout;
	private boolean m_hasCreated = false;
	public static boolean canPlaySound = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("activity", "onCreate");
		// Window features must be requested before setContentView runs below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LinearLayout mllayout = new LinearLayout(this);
		mllayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		m_frame = new FrameLayout(this);
		m_frame.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// create my view instance and attach it to the activity
		mGLView = new coreGLSurfaceView(this, mRenderer);
		m_frame.addView(mGLView);

		NativeFunction.initAccelerometer(this);
		mllayout.addView(m_frame);

		setContentView(mllayout);

		amm = new AdMobManager(this, m_frame);
		amm.setHandle();
		NativeFunction.CoreInitAdMob(amm);
		if(useOpenFeint) {
			initOpenFeint();
		}
	}
	
	private void createInput() {
		// The row is built only on the first call and reused after that, so its size stays
		// whatever setScreenSize held at that moment: zero by zero if no surface size had been
		// reported yet.
		if(!m_hasCreated) {
		m_hasCreated = true;
		m_InputLayout = new LinearLayout(this);
		m_InputLayout.setLayoutParams(new ViewGroup.LayoutParams(
				m_screenWidth, m_screenHeight));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		m_text = new EditText(this);
		// The text box and button use fixed pixel sizes, 350 by 90 and 100 by 90, whatever the
		// screen size.
		m_text.setLayoutParams(new ViewGroup.LayoutParams(350, 90));
		m_InputLayout.addView(m_text);
		Button btn = new Button(this);
		btn.setLayoutParams(new ViewGroup.LayoutParams(100, 90));
		btn.setText("Confirm");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the text, hides the keyboard and detaches the row. It then clears the
				// renderer's flag so that onDrawFrame resumes delivering the input queued while
				// the row was shown.
				NativeFunction.CoreInputCallBack(m_text.getText().toString());
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(m_text.getWindowToken(), 0);
				m_frame.removeView(m_InputLayout);
				mRenderer.setShowInput(false);
			}
		});
		m_InputLayout.addView(btn);
	}
	}

	/**
	 * This is reached on the UI thread through mainActivityHandler. The renderer flag is set first
	 * so the GL thread stops draining input. Adding the row while it is still attached would
	 * throw, since a view can have only one parent, which is why the renderer skips requests while
	 * its flag is set.
	 */
	public void showInput() {
		mRenderer.setShowInput(true);
		createInput();
		m_frame.addView(m_InputLayout);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is first forced open, then aimed at the text box.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		imm.showSoftInput(m_text, InputMethodManager.SHOW_IMPLICIT);
	}

	public void setScreenSize(int w, int h) {
		m_screenWidth = w;
		m_screenHeight = h;
	}

	@Override
	public void onPause() {
		Log.i("activity", "onPause");
		// The native core is paused before the activity and the GL thread are paused.
		NativeFunction.CorePause();
		super.onPause();
		mGLView.onPause();
	}

	@Override
	public void onResume() {
		Log.i("activity", "onResume");
		// Landscape is requested again on every resume and on every configuration change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onResume();
		mGLView.onResume();
	}

	@Override
	public void onStop() {
		Log.i("activity", "onStop");
		super.onStop();
	}

	@Override
	public void onRestart() {
		Log.i("activity", "onRestart");
		super.onRestart();
	}

	@Override
	public void onStart() {
		Log.i("activity", "onStart");
		super.onStart();
	}

	@Override
	public void onLowMemory() {
		Log.i("activity", "low memory");
		super.onLowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("activity", "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public void setAccelerometer(boolean _isOn) {
		// The manager and sensor are fetched again on each call. The listener is registered and
		// removed through the legacy SensorListener API, keyed by the SENSOR_ACCELEROMETER id.
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		accSensor = sensorMgr
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		Log.i("activity", "setAccelerometer " + _isOn);
		if (_isOn) {
			sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
					SensorManager.SENSOR_DELAY_NORMAL);
			Log.i("activity", "registerListener ... ");
		} else {
			sensorMgr.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
		}
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	public void onSensorChanged(int sensor, float[] values) {
		// Device x and y are swapped, x is negated and each value is divided by 10. For example,
		// readings (2.0, 9.8, 0.5) become (0.98, -0.2, 0.05).
		NativeFunction.onAccelerometer(values[1] / 10.0f, -1 * values[0] / 10.0f,
				values[2] / 10.0f);
	}

	public void setLanguage(String language) {
		mRenderer.setAppLauguage(language);
	}

	public void setDataType(int type) {
		mRenderer.setDataType(type);
	}

	public void setGameSize(int w, int h) {
		mRenderer.setGameSize(w, h);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the volume keys get the default Activity handling. Every other key, Back included,
		// goes to the renderer and is reported as consumed, so Back does not close the activity
		// here.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			flag = super.onKeyDown(keyCode, event);
		} else {
			mRenderer.onKeyDown(keyCode);
			flag = true;
		}
		return flag;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			flag = super.onKeyUp(keyCode, event);
		} else {
			mRenderer.onKeyUp(keyCode);
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		Log.i("activity", "destory!!!!!");
		super.onDestroy();
		// Native teardown runs before System.exit ends the whole process.
		mGLView.destory();
		System.exit(0);
	}

	public void initOpenFeint() {
		NativeFunction.CoreInitOpenFeint(new OpenFeintManager());
	}
	
	public void setPublicValue(String name, String value)
	{
		NativeFunction.CoreSetPublicValue(name, value);
	}

	public void initGamePurchase(GamePurchase p) {
		NativeFunction.CoreInitGamePurchase(p);
		// The purchase object is registered with the native core before its product list is
		// requested.
		p.getProducts();
	}
	
	public void onJoyStickState(int id, float px, float py)
	{
		mRenderer.onJoystickState(id, px, py);
	}
}
