/*
 * Helpers shared by the test classes: launching the activity with Robolectric, running posted
 * main-thread work, reading log messages by tag, reaching the external data folder and supplying a
 * GL10. core() reads the "testGame" tag, so tests clear ShadowLog before the step they check and
 * then compare the exact list.
 */
package com.belsatec.mobileCore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.belsatec.monk.PixelRanger;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches PixelRanger as Android does, and reads what reached the stand-ins' logs. */
final class Game {

	static ActivityController<PixelRanger> launch() {
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its views are attached.
		return Robolectric.buildActivity(PixelRanger.class).setup();
	}

	/** A launched game with the launch's log lines cleared. */
	static PixelRanger started() {
		PixelRanger game = launch().get();
		ShadowLog.clear();
		return game;
	}

	/** Runs the messages posted to the main thread (its looper is paused). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages of every entry with the tag, in logging order; entries stay until ShadowLog.clear.
	 */
	static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** A file in the external data folder, which is made if it is not there yet. */
	static java.io.File external(String name) {
		// The folder is FileReader.getExternalFileDir under the external storage root, the same
		// place a reader with external data looks.
		java.io.File dir = new java.io.File(Environment.getExternalStorageDirectory(), FileReader.getExternalFileDir());
		dir.mkdirs();
		return new java.io.File(dir, name);
	}

	/** What reached the native core. */
	static List<String> core() {
		return log("testGame");
	}

	/** The host's GL, as far as the renderer asks it: an extension list. */
	static GL10 gl() {
		// Every call on the proxy returns the same string, and void calls ignore it, so the
		// renderer may only use GL calls that return a String or nothing.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> "GL_OES_texture_npot GL_OES_framebuffer_object");
	}
}
