/*
 * Plays real levels through MainActivity and GameScreen and checks one area of the rules in each
 * test. The areas are the level files' shape, the board's descent and warning line, the start and
 * the prop unlocks, aiming, snapping, clearing, special balls, the bomb prop and its buy dialog,
 * pause, and the end of a level, won or lost. Each test starts a level with play, replaces the
 * board with board and fires with shoot, all from LevelTestBase. Time moves on in frames of 1/30
 * s.
 */
package com.mivolia.bubblestar2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import java.util.Arrays;

/** Playing a level: each job from MainActivity, and the rules of play. */
public class GameScreenTest extends LevelTestBase {

	@Test
	public void levelFiles() {
		// Covers level indices 0 to 149; type 3 must match Utilities.isBossLevel for every one.
		for (int i = 0; i < 150; i++) {
			Level level = Utilities.getLevelData(i);
			assertEquals(Utilities.isBossLevel(i), level.type == 3);
			assertTrue(level.bullet.length > 0);
			int balls = 0;
			for (int r = 0; r < level.balls.length; r++) {
				// Even rows have 10 slots and odd rows 9, matching the offset rows of the board.
				assertEquals(r % 2 == 0 ? 10 : 9, level.balls[r].length);
				for (int value : level.balls[r]) {
					assertTrue(value >= 0 && value <= 5);
					balls += value == 0 ? 0 : 1;
				}
			}
			assertEquals(balls, level.getBallNum(1) + level.getBallNum(2) + level.getBallNum(3)
					+ level.getBallNum(4) + level.getBallNum(5));
		}
	}

	@Test
	public void boardFromTheLevelMapDescendsAndWarns() {
		BubbleStar.mGame.setScreen(new MapScreen(0));
		frames(1);
		// The map's level buttons sit in the ScrollPane that is the second child of the first
		// stage actor, and the test taps the last of them.
		Group view = (Group) ((ScrollPane) ((Group) stage().getActors().first()).getChildren().get(1)).getWidget();
		tap(view.getChildren().peek());
		seconds(2.5f);
		g = (GameScreen) screen();
		assertEquals(g.gameState.totalNum, count());
		// Row 1, column 0: x = 0*46 + 23 = 23 and y = -1*40 - 46 = -86.
		assertEquals(23, g.board[1][0].getX(), 0);
		assertEquals(-86, g.board[1][0].getY(), 0);
		assertNotNull(find(Assets.btn_pause[0]));
		assertEquals("1", MapTest.text(stage().getActors().get(4), Assets.gameLevelHash));
		float y = g.ballsPanel.getY();
		frames(10);
		assertEquals(BallsPanel.DROP_NORMAL, g.ballsPanel.STATE);
		// At normal speed the panel falls getSpeed units each frame, so 10 frames lower it by ten
		// times that.
		assertEquals(y - 10 * g.ballsPanel.getSpeed(), g.ballsPanel.getY(), 0.01);
		// Moving the panel up 200 gives a quick drop. Moving it 400 down from there gives a slow
		// drop with the first warning image, and 100 lower switches to the second one.
		g.ballsPanel.translate(0, 200);
		frames(1);
		assertEquals(BallsPanel.DROP_QUICK, g.ballsPanel.STATE);
		g.ballsPanel.translate(0, -400);
		frames(1);
		assertEquals(BallsPanel.DROP_SLOW, g.ballsPanel.STATE);
		assertEquals(Assets.warnline[0], ((TextureRegionDrawable) g.warnline.getDrawable()).getRegion());
		g.ballsPanel.translate(0, -100);
		frames(1);
		assertEquals(Assets.warnline[1], ((TextureRegionDrawable) g.warnline.getDrawable()).getRegion());
	}

	@Test
	public void readyGoTargetAndUnlocks() {
		BubbleStar.mapToGame(new GameScreen(0));
		frames(2);
		g = (GameScreen) screen();
		assertFalse(g.gameState.GameStart);
		assertNotNull(find(Assets.word_ready));
		assertNotNull(find(Assets.word_target));
		seconds(2.5f);
		// After 2.5 s the game has started and the emitter can fire.
		assertTrue(g.gameState.GameStart && g.emitter.ready);
		// Level 4 unlocks the bomb prop and shows its word, while the steel prop stays off the
		// screen until level 9.
		play(4);
		assertEquals(1, Utilities.info.x_bombUnlock);
		assertNotNull(find(Assets.word_unlock));
		assertNotNull(g.emitter.bombGroup.getParent());
		assertNull(g.emitter.steelGroup.getParent());
		play(9);
		assertEquals(1, Utilities.info.x_steelUnlock);
		assertNotNull(g.emitter.steelGroup.getParent());
	}

	@Test
	public void aimBounceSwapAndCountShots() {
		play(7);
		assertEquals(30, g.gameState.left_balls);
		touch(MotionEvent.ACTION_DOWN, 240, 600);
		assertTrue(g.emitter.longPointer.isVisible());
		// Aiming far left gives a negative x speed. Twelve frames later the ball has bounced off
		// the left wall and moves right.
		touch(MotionEvent.ACTION_MOVE, 40, 300);
		touch(MotionEvent.ACTION_UP, 40, 300);
		assertFalse(g.emitter.longPointer.isVisible());
		assertTrue(g.flyBall.vx < 0);
		frames(12);
		assertTrue(g.flyBall.vx > 0);
		seconds(2);
		assertNull(g.flyBall);
		// A shot is counted once it lands: 30 becomes 29, and the label shows it too.
		assertEquals(29, g.gameState.left_balls);
		assertEquals("29", MapTest.text(g.emitter.leftBallLabel, Assets.gameScoreHash));
		int loaded = g.emitter.getBall().mValue;
		int next = g.emitter.nextBall.mValue;
		// Swap exchanges the loaded ball and the next ball, which takes 0.5 s to animate.
		tap(find(Assets.btn_swap[0]));
		seconds(0.5f);
		assertEquals(next, g.emitter.getBall().mValue);
		assertEquals(loaded, g.emitter.nextBall.mValue);
		// the dots stop at the first ball they meet
		board(RED, RED, RED, RED);
		// With four red rows and the panel at 520, the aim line meets a ball early, so dots from
		// index 5 on are hidden.
		g.ballsPanel.setY(520);
		touch(MotionEvent.ACTION_DOWN, 241, 600);
		Image[] dots = g.emitter.longPointer.balls;
		assertTrue(dots[3].isVisible() && dots[4].isVisible() && !dots[5].isVisible());
	}

	@Test
	public void snappingColourGroupsAndShotPool() {
		play(12);
		// Columns 4 and 5 of row 0 hold 1 and 2. A 1 shot up the middle snaps to row 1, column 4
		// (x = 4*46 + 23 = 207) and clears nothing, leaving 10 + 1 = 11 balls.
		board(new int[] { 3, 3, 3, 3, 1, 2, 3, 3, 3, 3 });
		shoot(1, 240, 600);
		assertEquals(1, g.board[1][4].mValue);
		assertEquals(207, g.board[1][4].getX(), 0);
		assertEquals(-86, g.board[1][4].getY(), 0);
		assertEquals(11, count());
		assertEquals(0, g.gameState.current_score);
		// Here the shot and the two balls at columns 4 and 5 are cleared: 11 - 3 = 8, at 500 each,
		// 1500.
		board(new int[] { 3, 3, 3, 3, 6, 11, 3, 3, 3, 3 });
		shoot(1, 240, 600);
		assertEquals(8, count());
		assertEquals(1500, g.gameState.current_score);
		// Two 27s and a 27 shot clear nothing, so 11 balls remain.
		board(new int[] { 3, 3, 3, 3, 27, 27, 3, 3, 3, 3 });
		shoot(27, 240, 600);
		assertEquals(11, count());
		board(new int[] { 2, 7, 0, 13, 27 });
		// From this row searchEye_baseBubs keeps only 2 and 3, and the shot pool adds the specials
		// 25 and 61 after them.
		assertEquals(Arrays.asList(2, 3), g.searchEye_baseBubs());
		g.emitter.updateBallPool();
		assertEquals(Arrays.asList(2, 3, 25, 61), g.emitter.shootComBall);
		RateInfo rate = new RateInfo();
		// Band 2: two specials take 5 % each and three colours share 90, giving 30, 60, 90, 95,
		// 100. Band 0 has no specials, so three colours split 100 into thirds.
		assertArrayEquals(new float[] { 30, 60, 90, 95, 100 }, rate.getShootRate(2, 5), 0.001f);
		assertArrayEquals(new float[] { 100 / 3f, 200 / 3f, 100 }, rate.getShootRate(0, 3), 0.001f);
		// an explosion that is tapped keeps its size
		MyAnimation explosion = new MyAnimation(0.05f, Assets.explode);
		stage().addActor(explosion);
		tap(explosion);
		assertEquals(1, explosion.getScaleX(), 0);
	}

	@Test
	public void specialBalls() {
		play(12);
		board(new int[] { 3, 3, 3, 3, 2, 2, 3, 3, 3, 3 });
		// The 25 shot and the two 2s are cleared: 10 + 1 - 3 = 8.
		shoot(25, 240, 600);
		assertEquals(8, count());
		// Two red rows hold 10 + 9 = 19 balls. After the 61 shot, row 1 columns 4 and 5 are empty,
		// row 2 keeps nothing, and column 6 survives, leaving 17.
		board(RED, RED);
		shoot(61, 250, 600);
		assertNull(g.board[1][4]);
		assertNull(g.board[1][5]);
		assertNull(g.board[2][5]);
		assertNotNull(g.board[1][6]);
		assertEquals(17, count());
		board(RED, RED);
		// The 60 shot empties row 0 columns 4 and 5 and row 1 column 4, so 19 - 3 = 16, and no
		// shot is left in flight.
		shoot(60, 240, 600);
		assertNull(g.board[0][4]);
		assertNull(g.board[0][5]);
		assertNull(g.board[1][4]);
		assertEquals(16, count());
		assertNull(g.flyBall);
	}

	@Test
	public void propsAndTheBuyDialog() {
		// With one bomb, using it loads a 61 and shows the plus button. Tapping the plus with 200
		// gold and then closing with back leaves 2 bombs and 0 gold.
		Utilities.info.x_bombNum = 1;
		Utilities.info.x_gold = 200;
		play(4);
		seconds(4);
		assertEquals("1", MapTest.text(g.emitter.bombNum, Assets.gameScoreHash));
		assertFalse(g.emitter.bombPlus.isVisible());
		tap(g.emitter.bombGroup.getChildren().first());
		assertEquals(61, g.emitter.getBall().mValue);
		assertEquals(0, Utilities.info.x_bombNum);
		assertTrue(g.emitter.bombPlus.isVisible() && !g.emitter.bombNum.isVisible());
		tap(g.emitter.bombGroup.getChildren().first());
		tap(find(Assets.btn_back[0]));
		assertEquals(2, Utilities.info.x_bombNum);
		assertEquals(0, Utilities.info.x_gold);
		assertFalse(g.emitter.bombPlus.isVisible());
		// After a shot, tapping the bomb uses one of the two.
		shoot(1, 240, 600);
		tap(g.emitter.bombGroup.getChildren().first());
		assertEquals("1", MapTest.text(g.emitter.bombNum, Assets.gameScoreHash));
	}

	@Test
	public void pauseButtonBackAndBackground() {
		play(1);
		tap(find(Assets.btn_pause[0]));
		assertTrue(g.gameState.isGamePause);
		float y = g.ballsPanel.getY();
		// While paused, the panel does not descend.
		frames(10);
		assertEquals(y, g.ballsPanel.getY(), 0);
		tap(find(Assets.btn_resume[0]));
		assertFalse(g.gameState.isGamePause);
		// The back key opens the actor named pause_window.
		key(KeyEvent.KEYCODE_BACK);
		assertNotNull(stage().getRoot().findActor("pause_window"));
		tap(find(Assets.btn_resume[0]));
		// Pausing the activity pauses the game and writes info.txt to local storage.
		controller.pause();
		frames(1);
		assertTrue(g.gameState.isGamePause);
		assertTrue(Gdx.files.local("info.txt").exists());
	}

	@Test
	public void wonWithFallsBonusStarsAndNextLevel() {
		Utilities.info.x_active_count = 7;
		play(7);
		// The 1 shot clears three balls (3 x 500), and the two 2s below them fall (2 x 1000),
		// which wins the level.
		board(new int[] { 0, 0, 0, 0, 1, 1 }, new int[] { 0, 0, 0, 2, 0, 2 });
		shoot(1, 240, 600);
		assertTrue(g.gameState.isFinished);
		assertEquals(3 * 500 + 2 * 1000, g.gameState.current_score);
		// After the win, each of the 29 shots left is worth 200: 3500 + 5800 = 9300.
		seconds(10);
		assertEquals(0, g.gameState.left_balls);
		assertEquals(3500 + 29 * 200, g.gameState.current_score);
		assertEquals(9300, Utilities.info.getScoreInLevel(7));
		// 9300 is under 60 % of level 8's 35 balls x 670, so one star
		assertEquals(1, Utilities.info.getStarsInLevel(7));
		// Winning level 7 while the active count is 7 raises it to 8, and Next opens level 8.
		assertEquals(8, Utilities.info.x_active_count);
		tap(find(Assets.btn_next[0]));
		assertEquals(8, ((GameScreen) screen()).gameState.current_level);
	}

	@Test
	public void lostThenRevivedOnceThenFailed() {
		play(7);
		// With one shot left, the shot into the red row ends the level.
		g.gameState.left_balls = 1;
		board(RED);
		shoot(1, 240, 600);
		assertTrue(g.gameState.isFinished);
		float y = g.ballsPanel.getY();
		// Watching the video closes the window and revives the game: the panel rises by about 120
		// over 4 frames, and 5 shots are given.
		tap(find(Assets.btn_watch[0]));
		assertNull(find(Assets.bg_revive));
		assertTrue(g.gameState.isUpFlag);
		frames(4);
		assertFalse(g.gameState.isUpFlag || g.gameState.isFinished);
		assertEquals(y + 120, g.ballsPanel.getY(), 3);
		assertEquals(5, g.gameState.left_balls);
		// Dropping the panel to 250 ends the level again, and this time no revive window is
		// offered.
		g.ballsPanel.setY(250);
		frames(2);
		assertTrue(g.gameState.isFinished);
		assertNull(find(Assets.bg_revive));
		seconds(1);
		// The score label is the last child of the window that holds the replay button.
		Actor score = find(Assets.btn_replay[0]).getParent().getChildren().peek();
		assertTrue("the fail window shows the score", score instanceof ImageFont);
		assertEquals(g.gameState.current_score + "", MapTest.text(score, Assets.gameScoreHash));
		// Replay restarts the level with its 30 shots.
		tap(find(Assets.btn_replay[0]));
		assertEquals(30, ((GameScreen) screen()).gameState.left_balls);
	}
}
