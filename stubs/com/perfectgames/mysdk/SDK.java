package com.perfectgames.mysdk;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Stand-in for the maker's ad SDK, which is not available here: it shows no ads and logs what it
 * would show.
 */
public class SDK {
	static final String TAG = "SDK";
	Activity mActivity;
	RelativeLayout mLayout;

	public SDK(Activity activity, RelativeLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}

	public void requestAd(String bannerId, String fullId, AdBannerType type) {
		Log.i(TAG, "requestAd banner=" + bannerId + " full=" + fullId + " at " + type);
	}

	public void showFullScreen() {
		Log.i(TAG, "showFullScreen");
	}

	public void showFullAd() {
		Log.i(TAG, "showFullAd");
	}

	public void gamePause() {
		Log.i(TAG, "gamePause");
	}

	public void gameAgain() {
		Log.i(TAG, "gameAgain");
	}

	public boolean isVungleOpen() {
		return true;
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	/**
	 * No confirm dialog here: the exit goes straight to the listener.
	 */
	public void exit(OnExitListener listener) {
		Log.i(TAG, "exit");
		listener.onExitEvent();
	}
}
