package com.mivolia.bubblestar2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

/**
 * The libGDX game: loads the shared assets and the saved game info, then opens the menu. Moving
 * between the level map and a level swaps the map atlas for the game atlases.
 */
public class BubbleStar extends Game {
	public static IActivityRequestHandler myRequestHandler;
	public static Game mGame;

	public BubbleStar(IActivityRequestHandler handler) {
		myRequestHandler = handler;
		// The static reference lets mapToGame and gameToMap switch screens from anywhere; the last
		// instance built wins.
		mGame = this;
		handler.setGame(this);
	}

	@Override
	public void create() {
		Gdx.input.setCatchBackKey(true);
		Assets.load();
		// Blocks until all queued assets are loaded, so the get calls after it can read them.
		Assets.assetManager.finishLoading();
		Assets.getLoading();
		Assets.getMenu();
		Assets.getMap();
		Assets.getMusic();
		// No saved file means a fresh start: one LevInfo per level, numbered from 0.
		if (Gdx.files.local("info.txt").exists()) {
			Utilities.info = Utilities.getGameinfo();
		} else {
			Utilities.info = new GameInfo();
			Utilities.info.levs = new GameInfo.LevInfo[Settings.SpeNums.max_level];
			for (int i = 0; i < Settings.SpeNums.max_level; i++) {
				Utilities.info.levs[i] = new GameInfo.LevInfo(i);
			}
		}
		setScreen(new MenuScreen());
	}

	public static void mapToGame(GameScreen screen) {
		// Order matters: unload, queue the new atlases, block until loaded, then read them.
		Assets.unloadMap();
		Assets.loadGameMain();
		Assets.assetManager.finishLoading();
		Assets.getGamemain();
		mGame.setScreen(screen);
	}

	public static void gameToMap(MapScreen screen) {
		Assets.unloadGameMain();
		Assets.loadMap();
		Assets.assetManager.finishLoading();
		Assets.getMap();
		mGame.setScreen(screen);
	}

	@Override
	public void dispose() {
		super.dispose();
		// super.dispose hides the current screen first; the progress is then written.
		Utilities.saveGameinfo();
	}
}
