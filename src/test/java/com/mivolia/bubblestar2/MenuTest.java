/*
 * Drives the menu the way a player would, with taps at fixed stage points and the Back key.
 * Results are checked through Robolectric's record of started activities, the BubbleShoot
 * preferences, the background music's playing state, MobclickAgent log lines and the local
 * info.txt file. Most tests first let four seconds pass so that the daily reward no longer covers
 * the buttons.
 */
package com.mivolia.bubblestar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/**
 * The menu's jobs, from MainActivity: play, rank, rate, sound, music, Back, the daily reward, and
 * the game info kept in info.txt. A first start has a login time, so the daily reward covers the
 * menu for its first 3.2 s.
 */
public class MenuTest extends GameTestBase {

	/**
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	SharedPreferences prefs() {
		return activity.getSharedPreferences("BubbleShoot", 0);
	}

	@Test
	public void playOpensTheWorldMap() {
		// Four seconds pass so that the reward cover has gone before the tap.
		seconds(4);
		tap(240, 345);
		assertTrue(screen() instanceof BossScreen);
	}

	@Test
	public void rankSignsInAndOpensTheLeaderboard() {
		seconds(4);
		// One tap is enough both to sign in and to start the leaderboard intent.
		tap(97, 155);
		assertTrue(activity.isSignedIn());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Games.ACTION_SHOW_LEADERBOARD, intent.getAction());
		assertEquals(activity.getString(R.string.leadboard), intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void rateOpensTheMarketPage() {
		seconds(4);
		// Rate starts a view intent for this app's own market page.
		tap(187, 155);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.mivolia.bubblestar2", intent.getDataString());
	}

	@Test
	public void soundAndMusicFlipAndSave() {
		seconds(4);
		assertTrue(Assets.music_bgmain.isPlaying());
		// The first two taps turn sound and music off. Each getBoolean default is the opposite of
		// the expected value, so a key that was never written fails the assertion.
		tap(277, 155);
		tap(367, 155);
		assertFalse(prefs().getBoolean(Settings.SOUND_ON, true));
		assertFalse(prefs().getBoolean(Settings.MUSIC_ON, true));
		assertFalse(Assets.music_bgmain.isPlaying());
		tap(277, 155);
		tap(367, 155);
		assertTrue(prefs().getBoolean(Settings.SOUND_ON, false));
		assertTrue(prefs().getBoolean(Settings.MUSIC_ON, false));
		assertTrue(Assets.music_bgmain.isPlaying());
	}

	@Test
	public void backSavesFlushesAnalyticsAndExits() {
		seconds(4);
		// The gold is changed just before Back. Reading 777 back through getGameinfo shows that
		// Back saved the game info, and onKillProcess being the last analytics line shows the
		// flush came after everything else.
		Utilities.info.x_gold = 777;
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(777, Utilities.getGameinfo().x_gold);
		java.util.List<String> events = HostTest.logs("MobclickAgent");
		assertEquals("onKillProcess", events.get(events.size() - 1));
	}

	@Test
	public void dailyRewardShowsOnceWithALoginTime() {
		// On a first start the reward group is the top actor, and its first child is the zhezhao
		// mask. The start also stores a login time and a streak of 1, and the activity's own login
		// time reads -1 by then.
		Group reward = (Group) stage().getActors().peek();
		Image mask = (Image) reward.getChildren().first();
		assertEquals(Assets.zhezhao, ((TextureRegionDrawable) mask.getDrawable()).getRegion());
		assertEquals(100, Utilities.info.x_gold);
		long loginTime = prefs().getLong("last_login_time", 0);
		assertTrue(loginTime > 0);
		assertEquals(1, prefs().getInt("continue_login_days", 0));
		assertEquals(-1, activity.getLoginTime());
		seconds(4);
		assertFalse(stage().getActors().contains(reward, true));
		// back from the world map: no login time, no reward
		tap(240, 345);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(screen() instanceof MenuScreen);
		// Without the reward the menu has 7 actors, and gold stays 100.
		assertEquals(7, stage().getActors().size);
		assertEquals(100, Utilities.info.x_gold);
		// a login the next day continues the streak
		activity.setLoginTime(loginTime + 24 * 3600);
		BubbleStar.mGame.setScreen(new MenuScreen());
		assertEquals(8, stage().getActors().size);
		assertEquals(300, Utilities.info.x_gold);
		assertEquals(2, prefs().getInt("continue_login_days", 0));
	}

	@Test
	public void gameInfoIsSavedOnPauseAndLoadedAtTheNextStart() {
		assertFalse(Gdx.files.local("info.txt").exists());
		assertEquals(150, Utilities.info.levs.length);
		assertEquals(0, Utilities.info.getTotalScore());
		Utilities.info.x_active_count = 7;
		Utilities.info.x_gold = 777;
		Utilities.info.levs[3].score = 900;
		// Pause only sets a flag in ShadowAndroidGraphics, so one frame is needed for the game to
		// act on it and write info.txt.
		controller.pause();
		frames(1);
		assertTrue(Gdx.files.local("info.txt").exists());
		// Clearing the shared info makes startGame read it back from info.txt.
		Utilities.info = null;
		startGame();
		assertEquals(7, Utilities.info.x_active_count);
		assertEquals(900, Utilities.info.getScoreInLevel(3));
		assertEquals(777, Utilities.info.x_gold);
		assertEquals(150, Utilities.info.levs.length);
	}
}
