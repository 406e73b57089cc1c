package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games leaderboards, which are not available here: the leaderboard screen
 * is an Intent carrying the board's id, and a submitted score is logged.
 */
public class Games {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

	public static class Leaderboards {
		public static Intent getLeaderboardIntent(GoogleApiClient client, String id) {
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, id);
		}

		public static void submitScore(GoogleApiClient client, String id, long score) {
			if (!client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			// Only logs; the real call submits the score.
			Log.i("Games", "submitScore " + id + " " + score);
		}
	}
}
