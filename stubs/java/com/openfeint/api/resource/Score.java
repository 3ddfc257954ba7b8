package com.openfeint.api.resource;

import android.util.Log;

/**
 * Stand-in for an OpenFeint score: submitting it only reports the score, its description and the
 * leaderboard's id under the tag "OpenFeint"; nothing is sent and the callback is never called.
 */
public class Score {
	private final long score;
	private final String displayText;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	public void submitTo(Leaderboard leaderboard, Object callback) {
		Log.i("OpenFeint", "Score.submitTo " + leaderboard.resourceID + " " + score + " " + displayText);
	}
}
