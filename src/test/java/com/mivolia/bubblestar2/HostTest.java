package com.mivolia.bubblestar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The Android host's jobs, served by MainActivity as Robolectric builds it; the SDK
 * stand-ins' log lines show what reached them.
 */
public class HostTest extends GameTestBase {
	/**
	 * One hour in milliseconds, the same value NotificationService uses.
	 */
	static final long HOUR = 3600 * 1000L;

	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The full ads shown by so many gamePause(state, level) calls. */
	int fullAds(int state, int level, int times) {
		// Subtracting the lines already logged counts only the showFullAd lines these calls add.
		int before = Collections.frequency(logs("SDK"), "showFullAd");
		for (int i = 0; i < times; i++) {
			activity.gamePause(state, level);
		}
		return Collections.frequency(logs("SDK"), "showFullAd") - before;
	}

	SharedPreferences prefs() {
		// The preferences file in which these tests find prompt_time and prompt_day.
		return activity.getSharedPreferences("BubbleShoot", 0);
	}

	@Test
	public void adsAreRequestedShownAndResumed() {
		List<String> sdk = logs("SDK");
		// The request must be logged with both ad ids and the bottom-centre position, and the
		// full-screen show must come after it.
		int request = sdk.indexOf("requestAd banner=" + MainActivity.bannerAd + " full=" + MainActivity.fullAd
				+ " at CENTER_BOTTOM");
		assertTrue(request >= 0 && sdk.indexOf("showFullScreen") > request);
		// showAds makes a hidden ad layout visible again by the next frame.
		activity.layout.setVisibility(View.GONE);
		activity.showAds();
		frames(1);
		assertEquals(View.VISIBLE, activity.layout.getVisibility());
		activity.gameResume();
		assertEquals("gameAgain", logs("SDK").get(logs("SDK").size() - 1));
	}

	@Test
	public void fullAdCountersKeepTheirThresholds() {
		// Each check counts full ads over n calls of one kind. Pause and fail show an ad every 2nd
		// call (4 calls, 2 ads). A pass at level 14 shows one every 3rd call (6 calls, 2 ads), and
		// a pass at level 50 shows one on each call (3 calls, 3 ads).
		assertEquals("pause: every 2nd", 2, fullAds(1, 3, 4));
		assertEquals("fail: every 2nd", 2, fullAds(4, 7, 4));
		assertEquals("pass at 14: every 3rd", 2, fullAds(2, 14, 6));
		assertEquals("pass at 15: every 2nd", 2, fullAds(2, 15, 4));
		assertEquals("pass at 50: each", 3, fullAds(2, 50, 3));
		// Fail and pass also log an analytics event that carries the level.
		List<String> events = logs("MobclickAgent");
		assertTrue(events.contains("onEvent fail_level 7"));
		assertTrue(events.contains("onEvent pass_level 14"));
		assertTrue(events.contains("onEvent pass_level 50"));
	}

	@Test
	public void noVideoNoRevive() {
		BubbleStar.mapToGame(new GameScreen(0));
		frames(5);
		GameScreen.GameState state = ((GameScreen) screen()).gameState;
		activity.vungleSdk.playAd(); // the one video is used up
		Group window = PopWindow.showRevive(state);
		stage().addActor(window);
		activity.playVideoAd(state, window);
		frames(1);
		assertEquals("Video is not ready!", ShadowToast.getTextOfLatestToast());
		// With no video left, a toast is shown, the revive window stays on the stage and the game
		// is not revived.
		assertSame("no revive", stage(), window.getStage());
		assertFalse(state.isUpFlag);
	}

	@Test
	public void leaderboardAsksForSignInAndSignInSubmitsTheBestScore() {
		ShadowActivity shadow = shadowOf(activity);
		// SHOW_LEADERBOARD is read by reflection and sent as a handler message; while signed out,
		// it shows a sign-in prompt and starts no activity.
		activity.handler.sendEmptyMessage((Integer) ReflectionHelpers.getField(activity, "SHOW_LEADERBOARD"));
		frames(1);
		assertEquals("Please sign in to view leaderboards.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadow.getNextStartedActivityForResult());

		// Scores submitted while signed out are not sent; after sign-in, only the best one, 500,
		// is submitted.
		activity.submitScore(500);
		activity.submitScore(300);
		assertFalse(activity.isSignIn());
		assertTrue(logs("Games").isEmpty());
		String board = activity.getString(R.string.leadboard);
		activity.signIn(false);
		frames(1);
		assertTrue(activity.isSignIn());
		assertEquals("[submitScore " + board + " 500]", logs("Games").toString());
		assertNull(shadow.getNextStartedActivityForResult());
	}

	@Test
	public void reminderServiceStartsOnceAndNotifiesAfterADay() {
		// Launch starts the reminder service and stores prompt_time near now and prompt_day 0.
		Intent start = shadowOf(activity).getNextStartedService();
		assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
		long now = System.currentTimeMillis();
		assertTrue(Math.abs(now - prefs().getLong("prompt_time", 0)) < HOUR);
		assertEquals(0, prefs().getInt("prompt_day", -1));
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start)
				.create().startCommand(0, 1);
		assertTrue(NotificationService.has_start);
		// Once has_start is set, a later resume starts no second service.
		controller.pause().resume();
		assertNull("started once", shadowOf(activity).getNextStartedService());
		controller.pause(); // in the background, as when a reminder is due

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager shown = shadowOf(manager);
		// 23 hours back gives 0 whole days and no reminder. 25 hours gives 1, which notifies and
		// stores prompt_day 1.
		prefs().edit().putLong("prompt_time", now - 23 * HOUR).commit();
		service.startCommand(0, 2);
		assertEquals("within a day", 0, shown.size());
		prefs().edit().putLong("prompt_time", now - 25 * HOUR).commit();
		service.startCommand(0, 3);
		assertEquals(1, shown.size());
		assertEquals(1, prefs().getInt("prompt_day", 0));
		assertEquals(MainActivity.class.getName(), shadowOf(shown.getAllNotifications().get(0).contentIntent)
				.getSavedIntent().getComponent().getClassName());
		// After the reminder is cleared, a check with the same day count posts nothing, since
		// prompt_day already holds it.
		manager.cancelAll();
		service.startCommand(0, 4);
		assertEquals("the day is counted", 0, shown.size());
		// 49 hours gives 2 days, and moving the looper on one hour runs the reposted check, which
		// notifies without a start command.
		prefs().edit().putLong("prompt_time", now - 49 * HOUR).commit();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(1));
		assertEquals("the hourly check", 1, shown.size());
		assertEquals(2, prefs().getInt("prompt_day", 0));
	}

	@Test
	public void dailyLoginCountsWholeDaysSinceTheLastLogin() {
		// A last login at today's midnight, in seconds, is the same day and leaves the login time
		// at -1; one day earlier sets it to today.
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long today = midnight.getTimeInMillis() / 1000;
		Settings.prefs.putLong(Settings.LAST_LOGIN_TIME, today);
		Settings.prefs.flush();
		activity.setLoginTime(-1);
		activity.getDate();
		assertEquals("same day", -1, BubbleStar.myRequestHandler.getLoginTime());
		Settings.prefs.putLong(Settings.LAST_LOGIN_TIME, today - 24 * 3600);
		Settings.prefs.flush();
		activity.getDate();
		assertEquals("a day later", today, BubbleStar.myRequestHandler.getLoginTime());
	}

	@Test
	public void lifecycleReachesTheSdkAndTheGame() {
		// Deleting info.txt first proves that the pause itself writes it.
		FileHandle info = Gdx.files.local("info.txt");
		info.delete();
		controller.pause();
		frames(1);
		assertTrue("the game paused (MenuScreen saves)", info.exists());
		controller.resume();
		frames(1);
		controller.pause().stop().destroy();
		List<String> sdk = logs("SDK");
		// From the first onResume on, the SDK receives each lifecycle call once, in order.
		assertEquals("[onResume, onPause, onResume, onPause, onDestroy]",
				sdk.subList(sdk.indexOf("onResume"), sdk.size()).toString());
	}
}
