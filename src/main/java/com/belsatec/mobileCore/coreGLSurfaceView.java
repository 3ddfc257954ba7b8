/*
 * Draws through the shared coreRenderer and forwards raw input to it. Each touch is reported as a
 * pointer id plus integer coordinates, and key presses are passed on as bare key codes. Every
 * event is reported as handled.
 */
package com.belsatec.mobileCore;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

class coreGLSurfaceView extends GLSurfaceView {
	coreRenderer mRenderer;

	public coreGLSurfaceView(coreActivity context, coreRenderer render) {
		super(context);
		mRenderer = render;
		// setRenderer starts the rendering thread, so the renderer is initialised first, before
		// any of its callbacks can run.
		mRenderer.init(context, this);
		setRenderer(mRenderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking with ACTION_MASK drops the pointer-index bits, so secondary fingers match too.
		// For example, a second finger going down gives 0x0105, which masks to 0x05,
		// ACTION_POINTER_DOWN.
		int action = (MotionEvent.ACTION_MASK & event.getAction()), pointerIndex, handle, x, y;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// For a down or up, getActionIndex picks the one pointer that changed. The stable
			// pointer id, not the index, is what gets passed on.
			pointerIndex = event.getActionIndex();
			handle = event.getPointerId(pointerIndex);
			x = (int) event.getX(pointerIndex);
			y = (int) event.getY(pointerIndex);
			mRenderer.onTouchDown(handle, x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			pointerIndex = event.getActionIndex();
			handle = event.getPointerId(pointerIndex);
			x = (int) event.getX(pointerIndex);
			y = (int) event.getY(pointerIndex);
			mRenderer.onTouchUp(handle, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// A single MOVE event carries every active pointer, so each one is reported.
			for (int i = 0; i < event.getPointerCount(); ++i) {
				handle = event.getPointerId(i);
				x = (int) event.getX(i);
				y = (int) event.getY(i);
				mRenderer.onTouchMove(handle, x, y);
			}
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		mRenderer.onKeyDown(keyCode);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		mRenderer.onKeyUp(keyCode);
		return true;
	}

	public void destory() {
		mRenderer.destory();
	}
}
