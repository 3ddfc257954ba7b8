/*
 * Wraps OpenFeint. setOpenfeintString stores the Context and the credentials in static fields, and
 * these must be set before any initialization. initOpenfeint posts one message to the Handler made
 * in the constructor, and its handleMessage runs OpenFeint.initialize on that Handler's thread.
 * hasInit makes only the first call on each instance post. The static init does the same
 * initialization straight away on the calling thread. Scores and achievements are sent by id with
 * no callback.
 */
package com.belsatec.mobileCore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

public class OpenFeintManager
{
	private static String of_name;

	private static String of_key;

	private static String of_secret;

	private static String of_id;

	private static Context context;

	private Handler mHandler;

	private boolean hasInit = false;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, which must have one,
	 * or the constructor throws.
	 */
	public OpenFeintManager()
	{
		setHandle();
	}

	public void openDashboard()
	{
		Dashboard.open();
	}

	public void setHighScore(String LeaderboardID, int nScore, String Desc)
	{
		
		Log.i("openfeint", "setHighScore:" + LeaderboardID + " " + nScore + " " + Desc);
		// An empty description is sent as null.
		if (Desc.length() <= 0) Desc = null;
		Score score = new Score(nScore, Desc);
		Leaderboard lb = new Leaderboard(LeaderboardID);
		score.submitTo(lb, null);

	}
	
	public void unlockAchievement(String achievementID){
		Log.i("openfeint", "unlockAchievement:"+achievementID);
		Achievement ac = new Achievement(achievementID);
		ac.unlock(null);
	}

	public void initOpenfeint()
	{
		if (hasInit == true)
		{
			return;
		}
		// The flag is set before posting, so repeat calls return without posting again.
		hasInit = true;

		Message msg = mHandler.obtainMessage();
		mHandler.sendMessage(msg);

	}

	public static void init()
	{
		OpenFeintSettings settings = new OpenFeintSettings(of_name, of_key, of_secret, of_id);
		// The delegate is empty, so no OpenFeint events are handled here.
		OpenFeint.initialize(context, settings, new OpenFeintDelegate() {});
	}

	public static void setOpenfeintString(Context con, String name, String key, String secret, String id)
	{
		context = con;
		of_name = name;
		of_key = key;
		of_secret = secret;
		of_id = id;
	}

	public void setHandle()
	{
		mHandler = new Handler()
		{

			@Override
			public void handleMessage(Message m)
			{
				OpenFeintSettings settings = new OpenFeintSettings(of_name, of_key, of_secret, of_id);
				OpenFeint.initialize(context, settings, new OpenFeintDelegate() {});

			}

		};
	}
}
