/*
 * JNI bridge of static native methods. They are implemented in a native library, which must be
 * loaded before any call, or the call throws UnsatisfiedLinkError. Several methods hand Java
 * objects to native code: the renderer, FileReader, SoundManager, OpenFeintManager,
 * FontTextureManager, GamePurchase and AdMobManager. Others forward input and lifecycle events,
 * such as touch, keys, accelerometer, joystick, pause and resume.
 */
package com.belsatec.mobileCore;

public class NativeFunction {

	/**
	 * init
	 */
	public static native void CoreInit(coreRenderer mRender, int width,
			int height, String version);
	public static native void initAccelerometer(coreActivity activity);

	public static native void onAccelerometer(float x, float y, float z);
	/**
	 * destory
	 */
	public static native void CoreDestory();

	/**
	 * init file module
	 */
	public static native void FileInit(FileReader reader);

	public static native void GfxInit(int width, int height);

	public static native void SoundInit(SoundManager manager);

	public static native void CoreInitOpenFeint(OpenFeintManager mOpenFeintManager);
	
	public static native void CoreInitFontTexture(FontTextureManager mFontManager);
	
	public static native void CoreSetPublicValue(String key,String value);
	
	public static native void CoreJoyStick(int index, float x,float y);
	/**
	 * call AppStart
	 */
	public static native void AppStart();

	/*
	 * CoreMain
	 */
	public static native void CoreRun();
	
	public static native void CoreRunGLThread(int id);
	/**
	 * touch
	 */
	public static native void CoreTouchDown(int x, int y);

	public static native void CoreTouchMove(int x, int y);

	public static native void CoreTouchUp(int x, int y);

	/**
	 * The multi-touch variants add a touch_id next to the coordinates.
	 */
	public static native void CoreMultiTouchDown(int x, int y,int touch_id);

	public static native void CoreMultiTouchMove(int x, int y,int touch_id);

	public static native void CoreMultiTouchUp(int x, int y,int touch_id);
	
	
	public static native void CoreInitGamePurchase(GamePurchase mPurchase);
	
	/**
	 * Purchase results go back by item index. GamePurchase.buyItem calls onGamePurchaseBuyFailed
	 * with the index it was given.
	 */
	public static native void onGamePurchaseBuySuccess(int i);
	
	public static native void onGamePurchaseBuyFailed(int i);

	/**
	 * key
	 */
	public static native void CoreKeyDown(int code);

	public static native void CoreKeyUp(int code);

	/**
	 * pause
	 */
	public static native void CorePause();

	/**
	 * resume
	 */
	public static native void CoreResume();
	
	public static native void CoreInitAdMob(AdMobManager mAdMobManager);
	
	/**
	 * set language
	 */
	public static native void setLauguage(String s);
	
	public static native void  SetWindowSize(int width,int height);
	
	public static native void  CoreInputCallBack(String str);
}
