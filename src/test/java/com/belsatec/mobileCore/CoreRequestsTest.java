/*
 * Drives the requests the core makes of the Android side through the launched PixelRanger's
 * renderer: showing a text input, opening a URL, exiting, starting a thread and downloading a
 * file. Each test starts the activity with Game.started and calls an mRenderer method. Where the
 * request is handed to the main thread, it runs Game.idle before checking the view tree, the
 * shadowed services or the "testGame" entries that Game.core reads. Touches reach the core only
 * when onDrawFrame runs, so frames are drawn by hand with the proxy from Game.gl.
 */
package com.belsatec.mobileCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.belsatec.monk.PixelRanger;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreRequestsTest {

	/**
	 * Made under target rather than the system temp folder, so its path stays below the working
	 * directory; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder(new File("target"));

	/**
	 * Depth-first search of a view tree, root included, that collects every view of the given type
	 * in tree order; tests use it to count input fields and to find the Confirm button.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	@Test
	public void textInputHoldsInputUntilConfirmHandsTheTextToTheCore() {
		PixelRanger game = Game.started();
		View content = game.findViewById(android.R.id.content);
		InputMethodManager keyboard = (InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE);
		// showInput posts its work to the main thread, so the field and the keyboard only appear
		// after Game.idle.
		game.mRenderer.showInput();
		Game.idle();
		List<EditText> fields = find(content, EditText.class);
		assertEquals(1, fields.size());
		assertTrue(shadowOf(keyboard).isSoftInputVisible());

		long now = SystemClock.uptimeMillis();
		// A touch while the input is up: the frame below gives only CoreRun, and the later frame
		// shows the touch was held back rather than dropped.
		game.mGLView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 6, 0));
		game.mRenderer.onDrawFrame(Game.gl());
		assertEquals(List.of("CoreRun"), Game.core());

		// Cleared so the next assertions see only what the confirm click causes.
		ShadowLog.clear();
		fields.get(0).setText("Hero");
		Button confirm = find(content, Button.class).get(0);
		assertEquals("Confirm", confirm.getText().toString());
		// Confirm sends the text to the core at once, without waiting for a frame, then removes
		// the field and hides the keyboard.
		confirm.performClick();
		assertEquals(List.of("CoreInputCallBack Hero"), Game.core());
		assertTrue(find(content, EditText.class).isEmpty());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		game.mRenderer.onDrawFrame(Game.gl());
		// The held touch at (5, 6) is delivered on the first frame after confirm, before CoreRun.
		assertEquals(List.of("CoreInputCallBack Hero", "CoreTouchDown 5 6", "CoreMultiTouchDown 5 6 0", "CoreRun"), Game.core());

		// Two showInput calls in a row still leave a single field, so a repeated request does not
		// stack another one.
		game.mRenderer.showInput();
		Game.idle();
		game.mRenderer.showInput();
		Game.idle();
		assertEquals(1, find(content, EditText.class).size());
	}

	@Test
	public void openURLStartsTheBrowser() {
		PixelRanger game = Game.started();
		// The browser Intent is only started once the posted request runs in Game.idle.
		game.mRenderer.openURL("http://127.0.0.1/help");
		Game.idle();
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1/help", browser.getDataString());
	}

	@Test
	public void exitFinishesTheActivityAndTheViewTellsTheCore() {
		PixelRanger game = Game.started();
		// exit posts the finish to the main thread, so the activity is not finishing until the
		// looper runs.
		game.mRenderer.exit();
		assertFalse(game.isFinishing());
		Game.idle();
		assertTrue(game.isFinishing());
		// What onDestroy does before the process ends (destroying the activity here would end the JVM).
		game.mGLView.destory();
		assertEquals(List.of("CoreDestory"), Game.core());
	}

	@Test
	public void startThreadRunsTheCoreOnTheGLThread() throws InterruptedException {
		PixelRanger game = Game.started();
		List<String> threads = Collections.synchronizedList(new ArrayList<String>());
		// Captures the name of the thread that writes the CoreRunGLThread 7 entry; the list is
		// synchronized because that thread is not the test thread.
		ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
			@Override
			public void println(String line) {
				if (line.contains("CoreRunGLThread 7")) {
					threads.add(Thread.currentThread().getName());
				}
			}
		};
		game.mRenderer.startThread(7);
		// Polls for at most 100 × 50 ms = 5 s, stopping as soon as the entry has been seen.
		for (int i = 0; i < 100 && threads.isEmpty(); i++) {
			Thread.sleep(50);
		}
		// Restores the default so later tests do not write into this stream.
		ShadowLog.stream = null;
		assertEquals(1, threads.size());
		assertTrue(threads.get(0), threads.get(0).startsWith("GLThread"));
	}

	@Test
	public void downloadFileSavesTheBodyUnderTheFolderGiven() throws Exception {
		PixelRanger game = Game.started();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A local server on a free port: empty.dat answers 200 with no body (length -1 tells
		// HttpServer there is none), gone.dat answers 404, and any other path answers 200 with
		// "level data".
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.endsWith("empty.dat") ? new byte[0] : "level data".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(path.endsWith("gone.dat") ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		// HttpFunction takes the folder relative to the working directory; this one is target/junit...
		String dir = folder.getRoot().getPath();
		try {
			// The file is saved under its last path segment, level.dat, directly in dir; the
			// /files part of the URL does not become a folder.
			assertTrue(game.mRenderer.downloadFile(url + "/files/level.dat", dir));
			assertEquals("level data", Files.readString(new File(folder.getRoot(), "level.dat").toPath()));
			// An empty body and a 404 both return false.
			assertFalse(game.mRenderer.downloadFile(url + "/empty.dat", dir));
			assertFalse(game.mRenderer.downloadFile(url + "/gone.dat", dir));
		} finally {
			server.stop(0);
		}
		// Binds and frees a port so the last request goes to a port with no listener; the failed
		// connection makes downloadFile return false rather than throw.
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		assertFalse(game.mRenderer.downloadFile("http://127.0.0.1:" + closed + "/files/level.dat", dir));
	}
}
