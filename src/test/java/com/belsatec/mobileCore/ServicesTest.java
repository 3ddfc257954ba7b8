/*
 * Checks the services the activity wires to the core: the ad manager, OpenFeintManager and
 * GamePurchase. The ad manager is read from coreActivity's private amm field. Its show, hide and
 * setAlign post to the main thread and take effect after Game.idle, while failure handling and its
 * "AdMob" log entries happen at once.
 */
package com.belsatec.mobileCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdView;
import com.belsatec.monk.PixelRanger;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/** The AdMobManager that the launched activity handed to the core. */
	private static AdMobManager ads(PixelRanger game) throws Exception {
		// The field is private to coreActivity, so it is read by reflection from the activity
		// instance.
		Field amm = coreActivity.class.getDeclaredField("amm");
		amm.setAccessible(true);
		return (AdMobManager) amm.get(game);
	}

	@Test
	public void adsShowHideAlignAndAskAgainAfterAFailure() throws Exception {
		PixelRanger game = Game.started();
		AdMobManager ads = ads(game);
		ads.show();
		Game.idle();
		AdView view = ads.view;
		RelativeLayout layout = (RelativeLayout) view.getParent();
		assertEquals(1, layout.getChildCount());
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(List.of("setAdListener AdMobManager", "setRequestInterval 20"), Game.log("AdMob"));
		ads.hide();
		Game.idle();
		assertEquals(View.INVISIBLE, view.getVisibility());

		// Pairs of align code and expected layout gravity; code 5 gives the same as 2.
		int[][] aligns = { { 0, Gravity.LEFT | Gravity.TOP }, { 1, Gravity.CENTER_HORIZONTAL | Gravity.TOP },
				{ 2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM }, { 5, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM } };
		for (int[] align : aligns) {
			ads.setAlign(align[0]);
			Game.idle();
			assertEquals(align[1], layout.getGravity());
		}
		// Realigning changes the gravity of the same layout and adds no view.
		assertEquals(1, layout.getChildCount());

		ShadowLog.clear();
		// A failed ad asks for a fresh one and sets the interval again.
		ads.onFailedToReceiveAd(view);
		assertEquals(List.of("requestFreshAd", "setRequestInterval 20"), Game.log("AdMob"));

		FrameLayout frame = (FrameLayout) layout.getParent();
		int children = frame.getChildCount();
		// startAdMob adds one full-height, bottom-aligned RelativeLayout as the frame's last child
		// and puts the ad view in it; ads.view now refers to that view.
		ads.startAdMob(game, frame);
		assertEquals(children + 1, frame.getChildCount());
		RelativeLayout bottom = (RelativeLayout) frame.getChildAt(children);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bottom.getLayoutParams().height);
		assertEquals(Gravity.BOTTOM, bottom.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		assertSame(ads.view, bottom.getChildAt(0));
	}

	@Test
	public void openFeintInitialisesOnceAndReportsScoresAndAchievements() {
		Game.started();
		OpenFeintManager openFeint = new OpenFeintManager();
		// A second initOpenfeint logs nothing more, so only one initialize appears.
		openFeint.initOpenfeint();
		openFeint.initOpenfeint();
		Game.idle();
		openFeint.setHighScore("lb1", 100, "");
		openFeint.unlockAchievement("a1");
		openFeint.openDashboard();
		assertEquals(List.of("initialize YOUR_OPENFEINT_NAME YOUR_OPENFEINT_KEY YOUR_OPENFEINT_SECRET YOUR_OPENFEINT_ID",
				"Score.submitTo lb1 100 null", "Achievement.unlock a1", "Dashboard.open"), Game.log("OpenFeint"));
	}

	@Test
	public void purchasesReachTheCoreAndAnswerUnpaid() {
		PixelRanger game = Game.started();
		GamePurchase purchase = new GamePurchase();
		game.initGamePurchase(purchase);
		// Only the item id reaches the core, and the buy is answered as failed.
		purchase.buyItem("sword", 3);
		assertEquals(List.of("CoreInitGamePurchase GamePurchase", "onGamePurchaseBuyFailed 3"), Game.core());
	}
}
