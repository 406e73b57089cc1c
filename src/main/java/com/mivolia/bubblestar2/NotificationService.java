/*
 * Posts a reminder notification once for each new whole day since the "prompt_time" kept in the
 * shared preferences, and checks again every hour. onStartCommand cancels any pending check and
 * runs one at once. The check Runnable then reposts itself on the main-thread Handler until
 * onDestroy removes it. "prompt_day" holds the last day count notified, so each day count triggers
 * at most one notification.
 */
package com.mivolia.bubblestar2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

/**
 * Reminds the player to come back: posts one notification for each whole day since the last use
 * that MainActivity.onResume stored, checking again every hour.
 */
public class NotificationService extends Service {
	/**
	 * Set when an instance is created; nothing in this class clears it, so it stays true for the
	 * process.
	 */
	public static boolean has_start = false;
	static final long HOUR = 3600 * 1000L;
	static final String CHANNEL = "reminder";
	Handler mHandler = new Handler();
	Runnable check = new Runnable() {

		@Override
		public void run() {
			checkPrompt();
			// Reposting itself after each check keeps the checks hourly, and the delay counts from
			// the end of this check.
			mHandler.postDelayed(this, HOUR);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		has_start = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing the pending check first stops repeated start commands from stacking several
		// hourly loops on one handler.
		mHandler.removeCallbacks(check);
		check.run();
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(check);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void checkPrompt() {
		SharedPreferences sp = getSharedPreferences(Settings.pref_file, 0);
		// A missing prompt_time defaults to now, which gives 0 days. Integer division drops part
		// days, so 25 hours back gives 1 and 23 hours gives 0.
		long days = (System.currentTimeMillis() - sp.getLong("prompt_time", System.currentTimeMillis())) / (24 * HOUR);
		// Only a count above the last one notified posts a reminder: with prompt_day 1, a count of
		// 1 posts nothing and 2 posts again.
		if (days > sp.getInt("prompt_day", 0)) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
					PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(this, CHANNEL)
					.setSmallIcon(android.R.drawable.star_on).setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.notify_text)).setContentIntent(open)
					.setAutoCancel(true).build();
			// With the fixed id 1, a new reminder replaces one still shown instead of adding
			// another.
			manager.notify(1, notification);
			// Records the day count just notified; commit writes it before returning.
			sp.edit().putInt("prompt_day", (int) days).commit();
		}
	}
}
