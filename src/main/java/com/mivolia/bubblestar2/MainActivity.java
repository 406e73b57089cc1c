/*
 * Hosts the game view on Android and passes the game's requests on to the ad SDK, the video SDK,
 * analytics, leaderboard sign-in and a daily-login check. Calls from the game arrive through the
 * IActivityRequestHandler methods. Those that touch views post a message to handler, so the work
 * runs on the UI thread. Static counters decide whether a pause, pass or fail shows a full-screen
 * ad or only the lighter sdk.gamePause call. The best score lives in mOutbox; it is loaded from
 * preferences at creation and resubmitted after each successful sign-in.
 */
package com.mivolia.bubblestar2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.games.Games;
import com.perfectgames.mysdk.AdBannerType;
import com.perfectgames.mysdk.OnExitListener;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.umeng.analytics.MobclickAgent;
import com.vungle.sdk.VungleSDK;

import java.util.Date;

public class MainActivity extends BaseGameActivity implements
		IActivityRequestHandler {
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
	Context mContext;
	boolean enterAfterSignIn = false;
	public final int COUNT_2 = 1;
	public final int COUNT_3 = 2;

	private final int SHOW_ADS = 1;
	private final int RATE = 2;
	private final int SHOW_LEADERBOARD = 3;
	private final int SHOW_MSG = 4;
	static public final String vungle_id = "YOUR_VUNGLE_APP_ID";
	String TAG;
	RelativeLayout layout;
	/**
	 * -1 means no daily reward is due. getDate sets this to today's local midnight in epoch
	 * seconds, and the menu puts it back to -1 after showing the reward.
	 */
	long nowTime = -1;
	static int pause_count = 0;
	static int pass_count = 0;
	static int fail_count = 0;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public static final String fullAd = "YOUR_FULL_AD_UNIT_ID";
	public static final String bannerAd = "YOUR_BANNER_AD_UNIT_ID";

	SDK sdk;
	VungleSDK vungleSdk;
	Game mGame;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		TAG = getResources().getString(R.string.app_name);
		RelativeLayout root = new RelativeLayout(this.mContext);
		setContentView(root);
		View gameView = initializeForView(new BubbleStar(this), true);
		root.addView(gameView);

		// This full-screen overlay is added after the game view, so anything the ad SDK puts in it
		// draws on top; SHOW_ADS makes it visible.
		layout = new RelativeLayout(this);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		root.addView(layout, param);

		sdk = new SDK(this, layout);
		sdk.requestAd(bannerAd, fullAd, AdBannerType.CENTER_BOTTOM);

		vungleSdk = new VungleSDK(this, vungle_id);

		// Preferences must be opened before getDate runs, because it reads the last login time
		// from them.
		sharedPreferences = getSharedPreferences(Settings.pref_file, 0);
		editor = sharedPreferences.edit();

		sdk.showFullScreen();

		mOutbox.loadLocal(this);
		getDate();
	}

	@Override
	public void playVideoAd(final GameScreen.GameState gameState, final Actor window) {

		if (sdk.isVungleOpen() && vungleSdk.isVideoAvaiable()) {
			MobclickAgent.onEvent(this, "play_video");
			// The revive happens only once the video ends. The toast goes through handler so it is
			// shown on the UI thread, whatever thread runs the callback.
			vungleSdk.setVideoAction(new VungleSDK.VideoAction() {
				@Override
				public void onVideoEnd() {
					gameState.gameRevive(window);
					Message msg = new Message();
					msg.what = SHOW_MSG;
					msg.obj = "Revived!";
					handler.sendMessage(msg);
				}
			});
			vungleSdk.playAd();
		} else {
			Message msg = new Message();
			msg.what = SHOW_MSG;
			msg.obj = "Video is not ready!";
			handler.sendMessage(msg);
		}

	}

	@Override
	public boolean isVideoAvaiable() {
		return sdk.isVungleOpen() && vungleSdk.isVideoAvaiable();

	}

	/**
	 * The handler is created while the activity is built on the main thread, so handleMessage runs
	 * on the UI thread. Game-side calls use it for the overlay, the rate request, the leaderboard
	 * screen and toasts.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SHOW_ADS:
				layout.setVisibility(View.VISIBLE);
				break;
			case RATE:
				Util.invokeURLByPackageName(mContext, mContext.getPackageName());
				break;
			case SHOW_LEADERBOARD:
				if (isSignedIn()) {
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									getApiClient(), getString(R.string.leadboard)),
							5001);
				} else
					showAlert("Please sign in to view leaderboards.");
				break;

			case SHOW_MSG:
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	};

	@Override
	public void setGame(Game game) {
		mGame = game;
	}

	public void getDate() {
		long tempTime = System.currentTimeMillis();
		Date date = new Date(tempTime);
		// Rewinds the time to local midnight in seconds. At 14:30:15 it subtracts 3600*14 + 60*30
		// + 15 = 52215 seconds from the current epoch seconds.
		tempTime = (tempTime / 1000) - 3600 * (date.getHours()) - 60
				* date.getMinutes() - date.getSeconds();
		long oldtime = sharedPreferences.getLong(Settings.LAST_LOGIN_TIME, 0);
		// A reward is due only when today's midnight is at least 86400 seconds past the stored
		// login time. With nothing stored, the default 0 makes it due; otherwise nowTime stays -1.
		if ((tempTime - oldtime) / (3600 * 24) >= 1)
			nowTime = tempTime;
	}

	@Override
	public void gamePause(int state, int level) {
		switch (state) {
		case Settings.GAME_PAUSE:
			// COUNT_2 is 1, so every second pause shows a full ad. The first pause raises the
			// count to 1, and the next one shows the ad and resets the count to 0.
			if (pause_count == COUNT_2) {
				sdk.showFullAd();
				pause_count = 0;
			} else {
				pause_count = pause_count + 1;
				sdk.gamePause();
			}
			break;
		case Settings.GAME_PASS:
			MobclickAgent.onEvent(this, "pass_level", level + "");
			// Below level 15 an ad follows every third pass: counts 0 and 1 pause, and 2 triggers
			// the ad. From level 15 an ad follows every second pass, and from level 50 every pass,
			// since the level test alone is enough.
			if ((level < 15 && pass_count == COUNT_3)
					|| (level >= 15 && pass_count >= 1) || level >= 50) {
				sdk.showFullAd();
				pass_count = 0;
			} else {
				pass_count = pass_count + 1;
				sdk.gamePause();
			}
			break;
		case Settings.GAME_FAIL:
			MobclickAgent.onEvent(this, "fail_level", level + "");
			if (fail_count == 1) {
				sdk.showFullAd();
				fail_count = 0;
			} else {
				fail_count = fail_count + 1;
				sdk.gamePause();
			}
			break;
		}
	}

	@Override
	public void gameResume() {
		sdk.gameAgain();
	}

	@Override
	public void onResume() {

		super.onResume();
		sdk.onResume();
		vungleSdk.onResume();

		// Each resume records the current time under "prompt_time" and sets "prompt_day" to 0 in
		// the shared preferences file.
		editor.putLong("prompt_time", System.currentTimeMillis());
		editor.putInt("prompt_day", 0);
		editor.commit();
		if (NotificationService.has_start == false) {
			Intent it = new Intent(this, NotificationService.class);
			startService(it);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		sdk.onPause();
		vungleSdk.onPause();
	}

	@Override
	public void onDestroy() {
		sdk.onDestroy();
		super.onDestroy();
	}

	@Override
	public void showAds() {
		handler.sendEmptyMessage(SHOW_ADS);

	}

	@Override
	public void rate() {
		handler.sendEmptyMessage(RATE);
	}

	@Override
	public void exit() {
		sdk.exit(new OnExitListener() {

			@Override
			public void onExitEvent() {
				// Disposes the game, tells the analytics agent the process is ending, then kills
				// the process, so nothing after this listener runs.
				mGame.dispose();
				MobclickAgent.onKillProcess(MainActivity.this);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

	}

	/**
	 * The body is empty and super is not called, so the back key does not finish the activity
	 * through the default path.
	 */
	@Override
	public void onBackPressed() {
	}

	public String getLeaderboard() {
		return getString(R.string.leadboard);
	}

	/**
	 * Holds only the best score, and zero counts as empty. loadLocal and saveLocal read and write
	 * it under Settings.BEST_SCORE.
	 */
	class AccomplishmentsOutbox {
		int best_score = 0;

		AccomplishmentsOutbox() {
		}

		boolean isEmpty() {
			return best_score == 0;
		}

		public int getScore() {
			return best_score;
		}

		public void setScore(int score) {
			this.best_score = score;
		}

		public void saveLocal(Context ctx) {
			SharedPreferences sp = ctx.getSharedPreferences(Settings.pref_file, 0);

			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(Settings.BEST_SCORE, best_score);
			editor.commit();
		}

		public void loadLocal(Context ctx) {
			SharedPreferences sp = ctx.getSharedPreferences(Settings.pref_file, 0);
			this.best_score = sp.getInt(Settings.BEST_SCORE, 0);
		}

	}

	@Override
	public void submitScore(int score) {
		// Keeps the larger of the new score and the stored best. For example, with 1200 stored,
		// submitting 900 still sends 1200.
		if (score > mOutbox.getScore()) {
			mOutbox.setScore(score);
		}
		Log.e(TAG, "submit to google ---->");
		try {
			// A best of zero is never sent. Any exception from the submission is logged and
			// dropped, so the caller is not affected.
			if (mOutbox.getScore() > 0)
			{
				Games.Leaderboards.submitScore(getApiClient(), getLeaderboard(),
						mOutbox.getScore());
			}

		} catch (Exception e) {
			Log.e(TAG, "error message=" + e.getMessage());
		}
	}

	@Override
	public void signIn(boolean value) {
		// The flag is remembered so that onSignInSucceeded opens the leaderboard once the
		// user-started sign-in completes. The sign-in call itself is posted to the UI thread.
		enterAfterSignIn = value;
		runOnUiThread(new Runnable() {
			public void run() {
				beginUserInitiatedSignIn();
			}
		});
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
		// Every successful sign-in resubmits the stored best. The flag is cleared before posting,
		// so the leaderboard opens only once per request.
		submitScore(mOutbox.best_score);
		if (enterAfterSignIn) {
			enterAfterSignIn = false;
			handler.sendEmptyMessage(SHOW_LEADERBOARD);
		}
	}

	@Override
	public boolean isSignIn() {
		return isSignedIn();
	}

	@Override
	public long getLoginTime() {
		return nowTime;
	}

	@Override
	public void setLoginTime(long value) {
		nowTime = value;

	}

}
