/*
 * A Runnable that, when run on its thread, calls the renderer's runThread with the id set when it
 * was built.
 */
package com.belsatec.mobileCore;

import android.util.Log;

public class GLThread implements Runnable{

	coreRenderer mRender;
	int threadID ;
	
	GLThread(coreRenderer render,int id)
	{
		mRender = render;
		threadID = id;
	}
	
	@Override
	public void run() {
		Log.i("ttt","thread start run..........");
		mRender.runThread(threadID);
	}

}
