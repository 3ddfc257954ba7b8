/*
 * Connects GLSurfaceView rendering to a native core. init wires the file, sound and font helpers
 * into NativeFunction and passes itself, the game size and the language to CoreInit.
 * onSurfaceCreated sets up graphics and resumes the core, starting the app only the first time.
 * onDrawFrame drains queued input and then runs one native frame. Other public methods hand work
 * to the GL thread through queueEvent, or to the UI thread through mainActivityHandler.
 */
package com.belsatec.mobileCore;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Input arrives on the UI thread and is queued here. The queues are drained into the native core
 * on the GL thread in onDrawFrame. The methods that queue and drain are synchronized, so an event
 * that arrives during a drain waits for it instead of being lost.
 */
class coreRenderer implements GLSurfaceView.Renderer {
	class TouchInfo {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_MOVE = 1;
		public static final int TOUCH_UP = 2;
		int x;
		int y;
		int event;
		int handle;
	}
	
	class JoyStickInfo
	{
		int id;
		float px,py;
	}
	
	private coreActivity m_context;
	private coreGLSurfaceView mView;
	/**
	 * These defaults reach CoreInit only if setGameSize is not called before init.
	 */
	private int m_GameWidth = 480;
	private int m_GameHeight = 320;
	/**
	 * This is static, so it is shared across instances. init reads it when configuring the
	 * FileReader.
	 */
	public static int m_DataType = FileReader.USE_ASSETS_DATA;
	private int touchDownX;
	private int touchDownY;
	private int touchMoveX;
	private int touchMoveY;
	private int touchUpX;
	private int touchUpY;
	private int touchHandle;
	private boolean isTouchDown;
	private boolean isTouchMove;
	private boolean isTouchUp;
	private mainActivityHandler mHandler;
	private ArrayList<TouchInfo> m_TouchInfoList;
	private ArrayList<JoyStickInfo> JoyStickInfoList = new ArrayList<JoyStickInfo>();
	/**
	 * True while the lists are being iterated. Queueing waits on the renderer's lock until the
	 * drain ends, so new touch and joystick events never see it set.
	 */
	private boolean m_isUpdateEvent = false;
	/**
	 * keyDownList holds the codes of keys currently held, for de-duplication. keyEvent and
	 * keyEventCode are parallel queues, where 1 means down and 2 means up.
	 */
	private int keyDownList[] = new int[20];
	private int keyDownNum = 0;
	private int keyEvent[] = new int[20];
	private int keyEventNum = 0;
	private int keyEventCode[] = new int[20];
	public String m_Language = "EN";
	private boolean isShowInput = false;
	/**
	 * Graphics are set up again on every surface creation, but AppStart runs only while this is
	 * false, so only once.
	 */
	private boolean hasInited = false;

	public void setDataType(int type) {
		m_DataType = type;
	}

	public void setGameSize(int w, int h) {
		m_GameWidth = w;
		m_GameHeight = h;
	}

	public void init(coreActivity context, coreGLSurfaceView view) {
		m_context = context;
		mView = view;
		isTouchDown = false;
		isTouchMove = false;
		isTouchUp = false;
		m_TouchInfoList = new ArrayList<TouchInfo>();
		mHandler = new mainActivityHandler(context);
		mHandler.init();

		FileReader fr = new FileReader(m_context);
		fr.setDataType(m_DataType);
		NativeFunction.FileInit(fr);
		NativeFunction.CoreInit(this, m_GameWidth, m_GameHeight, m_Language);
		NativeFunction.SoundInit(new SoundManager(context));
		NativeFunction.CoreInitFontTexture(new FontTextureManager());
	}

	public void destory() {
		NativeFunction.CoreDestory();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.i("activity", "onSurfaceCreated");
		Log.i("mobileCore", "core::init");
		NativeFunction.GfxInit(m_GameWidth, m_GameHeight);
		NativeFunction.CoreResume();
		if (!hasInited)
			NativeFunction.AppStart();
		if (!checkIfContextSupportsExtension(gl, "GL_OES_framebuffer_object")) {
			Log.i("mobileCore",
					">>>>>>>>>>>>>>>>>>>not surport frame buffer<<<<<<<<<<<<<<<<<");
		}
		hasInited = true;
	}

	private boolean checkIfContextSupportsExtension(GL10 gl, String extension) {
		// Padding with spaces makes only whole names match. For example,
		// "GL_OES_framebuffer_object_x" does not match "GL_OES_framebuffer_object".
		String extensions = " " + gl.glGetString(GL10.GL_EXTENSIONS) + " ";
		return extensions.indexOf(" " + extension + " ") >= 0;
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.i("activity", "onSurfaceChanged");
		Log.i("activity", "size: w:" + w + " h:" + h);
		// This runs on the GL thread. The size is later read on the UI thread when the input row
		// is built.
		m_context.setScreenSize(w, h);
		NativeFunction.SetWindowSize(w, h);
	}

	public void onDrawFrame(GL10 gl) {
		// An exception thrown during a frame is logged and that frame is skipped, so the render
		// loop keeps going.
		try {
			updateEvent();
			NativeFunction.CoreRun();
		} catch (Exception e) {
			Log.i("mobileCore", "error!");
		}
	}

	private synchronized void updateEvent() {
		// While the input row is shown nothing is drained. Queueing keeps going, so those events
		// are delivered once the row closes.
		if (!isShowInput) {
			m_isUpdateEvent = true;

			Iterator<TouchInfo> it = m_TouchInfoList.iterator();
			while (it.hasNext()) {
				TouchInfo ti = it.next();
				if(ti.event == TouchInfo.TOUCH_DOWN)
				{
					// Pointer id 0 is also sent through the single-touch calls. Every pointer, 0
					// included, goes through the multi-touch calls.
					if(ti.handle == 0) {
				NativeFunction.CoreTouchDown(ti.x, ti.y);
					}
				NativeFunction.CoreMultiTouchDown(ti.x, ti.y, ti.handle);
				}
				else if(ti.event == TouchInfo.TOUCH_MOVE)
				{
					if(ti.handle == 0) {
				NativeFunction.CoreTouchMove(ti.x, ti.y);
					}
				NativeFunction.CoreMultiTouchMove(ti.x, ti.y, ti.handle);
				}
				else if(ti.event == TouchInfo.TOUCH_UP)
				{
					if(ti.handle == 0) {
				NativeFunction.CoreTouchUp(ti.x, ti.y);
					}
				NativeFunction.CoreMultiTouchUp(ti.x, ti.y, ti.handle);
				}
			}
			m_TouchInfoList.clear();
			
			//joyStick
			Iterator<JoyStickInfo> jit = JoyStickInfoList.iterator();
			while(jit.hasNext())
			{
				JoyStickInfo jsi = jit.next();
					NativeFunction.CoreJoyStick(jsi.id, jsi.px, jsi.py);
			}
			JoyStickInfoList.clear();

			// This runs under this method's lock. The queueing methods also lock, so the key
			// arrays cannot change during the drain.
			updateKeyEvent();
			
			m_isUpdateEvent = false;
		}
		
	}

	public synchronized void onTouchDown(int handle, float x, float y) {
		if (!m_isUpdateEvent) {
			TouchInfo ti = new TouchInfo();
			ti.event = TouchInfo.TOUCH_DOWN;
			ti.x = (int) x;
			ti.y = (int) y;
			ti.handle = handle;
			m_TouchInfoList.add(ti);
		}
	}

	public synchronized void onTouchMove(int handle, float x, float y) {
		if (!m_isUpdateEvent) {
			TouchInfo ti = new TouchInfo();
			ti.event = TouchInfo.TOUCH_MOVE;
			ti.x = (int) x;
			ti.y = (int) y;
			ti.handle = handle;
			m_TouchInfoList.add(ti);
		}
	}

	public synchronized void onTouchUp(int handle, float x, float y) {
		if (!m_isUpdateEvent) {
			TouchInfo ti = new TouchInfo();
			ti.event = TouchInfo.TOUCH_UP;
			ti.x = (int) x;
			ti.y = (int) y;
			ti.handle = handle;
			m_TouchInfoList.add(ti);
		}
	}
	
	public void updateKeyEvent() {
		for (int i = 0; i < keyEventNum; ++i) {
			int flag = keyEvent[i];
			if (flag == 1) {
				NativeFunction.CoreKeyDown(keyEventCode[i]);
			} else if (flag == 2) {
				NativeFunction.CoreKeyUp(keyEventCode[i]);
			}
		}
		keyEventNum = 0;
	}

	public synchronized void onKeyDown(int keyCode) {
		// Down events stop being queued once 16 are pending. A key already held is ignored, so
		// auto-repeat does not send a second down until its up arrives.
		if(keyEventNum>15) return ;
		for (int i = 0; i < keyDownNum; ++i) {
			if (keyDownList[i] == keyCode) {
				return;
			}
		}
		keyDownList[keyDownNum++] = keyCode;
		keyEvent[keyEventNum] = 1;
		keyEventCode[keyEventNum++] = keyCode;
		
		Log.i("key", "key down:  key:" + keyCode);
	}

	public synchronized void onKeyUp(int keyCode) {
		boolean isKeyDown = false;
		for (int i = 0; i < keyDownNum; ++i) {
			if (keyDownList[i] == keyCode) {
				isKeyDown = true;
				// The rest of the list shifts left to stay packed. For example, removing 7 from
				// [4, 7, 9] gives [4, 9].
				for (int j = i; j < keyDownNum - 1; ++j) {
					keyDownList[j] = keyDownList[j + 1];
				}
				--keyDownNum;
				break;
			}
		}

		// With all 20 slots taken the up is dropped, but the key has left the held list, so its
		// next press is sent again.
		if (isKeyDown && keyEventNum < keyEvent.length) {
			keyEvent[keyEventNum] = 2;
			keyEventCode[keyEventNum++] = keyCode;
			Log.i("key", "key up:  key:" + keyCode);
		}
	}

	public synchronized void onJoystickState(int id, float px, float py) {
		if (!m_isUpdateEvent) {
			JoyStickInfo jsi = new JoyStickInfo();
			jsi.id = id;
			jsi.px = px;
			jsi.py = py;
			JoyStickInfoList.add(jsi);
		}
	}

	public void setAppLauguage(String language) {
		m_Language = language;
	}

	public void startThread(int id) {
		Log.i("ttt","startThread..........  " + id);
		// queueEvent runs the GLThread, built with this renderer and the id, on the rendering
		// thread.
		mView.queueEvent(new GLThread(this, id));
	}

	public void runThread(int id) {
		NativeFunction.CoreRunGLThread(id);
	}
	
	public boolean downloadFile(String httpUrl, String filename) {
		return HttpFunction.downloadFile(m_context, httpUrl, filename);
	}

	public void openURL(String url) {
		mHandler.openWeb(url);
	}

	public void exit() {
		mHandler.exit();
	}

	public void showInput() {
		// This reads the flag that coreActivity.showInput sets, so a request made while the row is
		// already shown is skipped.
		if(!isShowInput) {
		mHandler.showInput();
		}
	}

	public void setShowInput(boolean is) {
		isShowInput = is;
	}
}
