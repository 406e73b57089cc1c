package com.vungle.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the video ad SDK, which is not available here: it holds one video from
 * construction; playing it uses it up and ends it at once; the next one is ready after onResume.
 */
public class VungleSDK {
	static final String TAG = "VungleSDK";
	boolean videoReady = true;
	VideoAction mAction;

	public VungleSDK(Context context, String appId) {
		Log.i(TAG, "init " + appId);
	}

	public boolean isVideoAvaiable() {
		return videoReady;
	}

	public void setVideoAction(VideoAction action) {
		mAction = action;
	}

	public void playAd() {
		if (videoReady) {
			videoReady = false;
			Log.i(TAG, "playAd");
			if (mAction != null) {
				mAction.onVideoEnd();
			}
		}
	}

	public void onResume() {
		videoReady = true;
	}

	public void onPause() {
	}

	public interface VideoAction {
		void onVideoEnd();
	}
}
