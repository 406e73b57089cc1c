/*
 * Creates the games client in onCreate, so getApiClient and isSignedIn only work after that. A
 * user sign-in connects and then calls exactly one of the two abstract callbacks, which the
 * subclass implements.
 */
package com.mivolia.bubblestar2;

import android.app.AlertDialog;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of the game's activity: owns the games client and tells the subclass how a sign-in ended.
 */
public abstract class BaseGameActivity extends AndroidApplication {
	GoogleApiClient mApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApiClient = new GoogleApiClient(this);
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		// The result is judged by isConnected, read as soon as connect returns.
		mApiClient.connect();
		if (isSignedIn()) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
