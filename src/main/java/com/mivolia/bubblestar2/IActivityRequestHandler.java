package com.mivolia.bubblestar2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * What the game asks of its Android host: ads, video revives, leaderboards, rating and exit.
 */
public interface IActivityRequestHandler {
	/**
	 * Gets the game state and the revive window the video belongs to.
	 */
	void playVideoAd(GameScreen.GameState gameState, Actor window);

	/**
	 * GameScreen offers a revive only when this is true.
	 */
	boolean isVideoAvaiable();

	void setGame(Game game);

	void gamePause(int state, int level);

	void gameResume();

	void showAds();

	void rate();

	void exit();

	void submitScore(int score);

	void signIn(boolean value);

	boolean isSignIn();

	long getLoginTime();

	void setLoginTime(long value);
}
