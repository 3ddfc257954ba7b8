/*
 * Replaces SoundPool's native calls under Robolectric with ones that add a line to the shared
 * calls list and return counted ids. Load ids start at 1 and play stream ids at 1001, each
 * SoundPool counting on its own, so tests can predict both.
 */
package com.belsatec.mobileCore;

import android.media.SoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test shadow of SoundPool: records loads from file descriptors, plays and stops. */
@Implements(SoundPool.class)
public class RecordingSoundPool {
	/**
	 * Static and shared by every SoundPool, so a test must clear it first.
	 */
	static final List<String> calls = new ArrayList<String>();
	private int samples = 0;
	private int streams = 1000;

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		calls.add("load " + offset + " " + length);
		return ++samples;
	}

	@Implementation
	protected int _play(int sample, float left, float right, int priority, int loop, float rate, int player) {
		calls.add("play " + sample + " " + loop);
		return ++streams;
	}

	@Implementation
	protected void stop(int stream) {
		calls.add("stop " + stream);
	}

	@Implementation
	protected void setVolume(int stream, float left, float right) {
		// Only the left volume is recorded.
		calls.add("volume " + stream + " " + left);
	}
}
