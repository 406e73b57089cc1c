package com.mivolia.bubblestar2;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Plays levels for GameScreenTest and BossLevelTest: starts one, sets its board, shoots, finds actors. */
public abstract class LevelTestBase extends GameTestBase {
	/**
	 * A full row of value 27; board() keeps only the first 9 on odd rows.
	 */
	static final int[] RED = { 27, 27, 27, 27, 27, 27, 27, 27, 27, 27 };
	GameScreen g;

	GameScreen play(int level) {
		BubbleStar.mapToGame(new GameScreen(level));
		// Waits out the 2.5 s start so that shots are accepted.
		seconds(2.5f);
		return g = (GameScreen) screen();
	}

	/** Replaces the board by rows as a level file gives them. */
	void board(int[]... rows) {
		// Empties every slot and removes its actor from the stage before placing the new rows.
		for (int r = 0; r < g.board.length; r++) {
			for (int c = 0; c < 10; c++) {
				if (g.board[r][c] != null) {
					g.board[r][c].remove();
					g.board[r][c] = null;
				}
				// Odd rows take 9 values; anything beyond that, and any 0, leaves the slot empty.
				if (r < rows.length && c < rows[r].length && c < 10 - r % 2 && rows[r][c] != 0) {
					g.putBall(r, c, new Ball(rows[r][c]));
				}
			}
		}
	}

	/** Loads a ball of this value, aims at the stage point, fires and waits for the next ball. */
	void shoot(int value, float x, float y) {
		// Recolours the loaded ball, so the shot does not depend on the random pool.
		g.emitter.getBall().changeColor(value);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Time for the flight, any pops or falls, and the next ball to load.
		seconds(1.5f);
	}

	int count() {
		int n = 0;
		for (Ball[] row : g.board) {
			for (Ball ball : row) {
				n += ball == null ? 0 : 1;
			}
		}
		return n;
	}

	Actor find(AtlasRegion region) {
		return find(stage().getRoot(), region);
	}

	static Actor find(Group group, AtlasRegion region) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region) {
				return actor;
			}
			// Depth first: the first match in child order wins.
			Actor found = actor instanceof Group ? find((Group) actor, region) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void tap(Actor actor) {
		// Taps the actor's centre in stage coordinates.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, centre.y);
	}
}
