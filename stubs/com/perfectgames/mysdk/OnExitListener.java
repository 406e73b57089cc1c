package com.perfectgames.mysdk;

/**
 * Stand-in for the maker's ad SDK: called when the player leaves the app.
 */
public interface OnExitListener {
	void onExitEvent();
}
