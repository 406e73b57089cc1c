package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Play Games client, which is not available here: connect() signs in at once.
 */
public class GoogleApiClient {
	boolean connected = false;

	public GoogleApiClient(Context context) {
	}

	public void connect() {
		// Connects at once, unlike the real client, which connects asynchronously.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}
}
