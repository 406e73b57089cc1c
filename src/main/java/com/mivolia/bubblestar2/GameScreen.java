/*
 * Plays one level. The level data is built into a BallsPanel board. Each render acts the stage,
 * and update runs only after the Go animation and while the level is neither finished nor paused.
 * A touch on the background aims the emitter and a release fires. The flying ball then hits the
 * boss, clears its path as a steel ball, or lands in the nearest free slot. After landing,
 * same-colour groups of three or more pop and balls cut off from row 0 fall. GameState holds the
 * flags shared with the emitter, panel and pop windows, and win or lose sets isFinished, which
 * stops update.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

/**
 * One level in play. The board is a hex grid in a BallsPanel whose y is the board's top: row r
 * (from the top) has 10 slots when even and 9 shifted half a slot when odd. Slots are kept as
 * row * 10 + column.
 */
public class GameScreen implements Screen {
	/**
	 * The slot width and ball size in pixels, so a 10-slot row is 460 wide.
	 */
	public static final int slotWidth = 46;
	/**
	 * About 46 * sqrt(3) / 2 = 39.8, so neighbouring rows nest like a hex grid and every neighbour
	 * centre is about 46 away.
	 */
	final int ROW_HEIGHT = 40;
	/**
	 * The board's left edge on the stage. The top line is moved back by this so that it starts at
	 * stage x 0.
	 */
	final int BOARD_X = 10;
	/**
	 * A flying ball touches a board ball when their centres are closer than this, a little less
	 * than a ball's width so that shots slip into gaps.
	 */
	final float TOUCH = slotWidth * 0.8f;
	/**
	 * Seconds a boss-thrown ball takes to reach its slot.
	 */
	final float FLY_TIME = 0.5f;

	MyStage mStage;
	GameState gameState = new GameState();
	Level level;
	/**
	 * board[r][c] is the ball in slot (r, c), or null. Odd rows only use columns 0 to 8.
	 */
	Ball[][] board = new Ball[Settings.RETAIN_ROWS][10];
	BallsPanel ballsPanel;
	BallEmitter emitter;
	Boss boss;
	Ball flyBall;
	Image warnline;
	/**
	 * The last warn state, so the line image and the sound change only when it flips.
	 */
	boolean isWarn = false;
	ImageFont scoreFont;
	/**
	 * Allows one revive offer per level.
	 */
	boolean isRevived = false;

	public GameScreen(int lev) {
		level = Utilities.getLevelData(lev);
		gameState.current_level = lev;
		gameState.level_type = level.type;
		gameState.best_score = Utilities.info.getScoreInLevel(lev);
		for (int r = 0; r < level.balls.length; r++) {
			for (int c = 0; c < level.balls[r].length; c++) {
				// totalNum counts the level's nonzero cells, and shot levels size their shot
				// budget from it.
				if (level.balls[r][c] != 0) {
					gameState.totalNum++;
				}
			}
		}
		if (isShotLevel()) {
			gameState.left_balls = Utilities.getLeftBall(lev, gameState.totalNum);
		}
	}

	@Override
	public void show() {
		mStage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);
		Image bg = new Image(Assets.game_bg);
		bg.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning false here refuses the touch, so touchDragged and touchUp are not
				// delivered for it. This happens before the start, after the end, while paused, or
				// below the emitter's centre.
				if (!gameState.GameStart || gameState.isFinished
						|| gameState.isGamePause || y < emitter.getCenterY()) {
					return false;
				}
				emitter.setPointVisibility(true);
				emitter.changeAngle(x, y);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				emitter.changeAngle(x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				emitter.setPointVisibility(false);
				// The release fires only when no fly, swap or other block is set and the emitter
				// is ready.
				if (gameState.isReadyForEmmit()) {
					emitter.emit();
					// When emit leaves ready false, a ball has left, and the emitter's ball
					// becomes the one tracked each frame.
					if (!emitter.ready) {
						flyBall = emitter.getBall();
					}
				}
			}
		});
		mStage.addActor(bg);
		Image top = new Image(Assets.game_top);
		top.setPosition(0, Settings.HEIGH - top.getHeight());
		mStage.addActor(top);
		warnline = new Image(Assets.warnline[0]);
		warnline.setPosition(0, Settings.LinePots.warnline_y);
		mStage.addActor(warnline);

		ballsPanel = new BallsPanel(gameState);
		// Board balls take no touches, so presses on them reach bg.
		ballsPanel.setTouchable(Touchable.disabled);
		Image topLine = new Image(Assets.top_line);
		topLine.setPosition(-BOARD_X, 0);
		ballsPanel.addActor(topLine);
		for (int r = 0; r < level.balls.length; r++) {
			for (int c = 0; c < level.balls[r].length; c++) {
				if (level.balls[r][c] != 0) {
					putBall(r, c, new Ball(level.balls[r][c]));
				}
			}
		}
		// The lowest row starts at START_POS; taller boards begin above the screen.
		ballsPanel.setPosition(BOARD_X, Settings.START_POS
				+ (level.balls.length - 1) * ROW_HEIGHT + slotWidth);
		// From the setPosition above: with 5 rows the panel top is START_POS + 4 * 40 + 46. Row
		// 4's slotY is -4 * 40 - 46, so that row's bottom sits exactly at START_POS.
		mStage.addActor(ballsPanel);
		if (gameState.level_type == Settings.BOSS_LEVEL) {
			int largeLevel = BossScreen.getLargeLevel(gameState.current_level);
			boss = new Boss(largeLevel, this);
			// The boss is two balls wide and sits on slot (1, 4), the top centre, covering its ring.
			boss.setCenter(slotX(1, 4) + slotWidth / 2, slotY(1) + slotWidth / 2);
			Ball bossBall = new Ball(Settings.bosses[largeLevel]);
			// The boss ball covers 2 x 2 slots, centred on the boss.
			bossBall.setSize(slotWidth * 2, slotWidth * 2);
			Utilities.setCenterOrigin(bossBall);
			bossBall.setPosition(boss.getCenterX() - slotWidth,
					boss.getCenterY() - slotWidth);
			boss.setBossBall(bossBall);
			ballsPanel.addActor(bossBall);
		}

		ImageFont levelFont = new ImageFont(Assets.gameLevelHash, 1f);
		// Levels are stored from 0 and shown from 1.
		levelFont.setText("" + (gameState.current_level + 1));
		levelFont.setPosition(20, 750);
		mStage.addActor(levelFont);
		scoreFont = new ImageFont(Assets.gameScoreHash, 1f);
		scoreFont.setText("0");
		scoreFont.setPosition(180, 750);
		mStage.addActor(scoreFont);
		MyImageButton btn_pause = new MyImageButton(Assets.btn_pause);
		btn_pause.setPosition(410, 730);
		btn_pause.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				showPause();
				return true;
			}
		});
		mStage.addActor(btn_pause);

		// The emitter covers the screen but only its buttons take touches; the rest reach bg.
		emitter = new BallEmitter(this);
		emitter.setTouchable(Touchable.childrenOnly);
		emitter.initLeftPanel();
		mStage.addActor(emitter);
		if (boss != null) {
			boss.bossHpGroup.setPosition(20, 700);
			boss.progressBar.setPos(260, 700);
			mStage.addActor(boss.bossHpGroup);
			mStage.addActor(boss.progressBar);
		}
		// Each prop unlock is announced once, on its level, and the flag is set first so the
		// window never repeats. Only one of the two can show per visit.
		if (gameState.current_level == Settings.unlockLevel[0]
				&& Utilities.info.x_bombUnlock == 0) {
			Utilities.info.x_bombUnlock = 1;
			mStage.addActor(PopWindow.showUlockProp(Settings.SpeBubs.bomb_s));
		} else if (gameState.current_level == Settings.unlockLevel[1]
				&& Utilities.info.x_steelUnlock == 0) {
			Utilities.info.x_steelUnlock = 1;
			mStage.addActor(PopWindow.showUlockProp(Settings.SpeBubs.steel_s));
		}
		emitter.initRightPanel();
		emitter.setBullet(level.bullet);
		emitter.Assemble();
		PopWindow.showTarget(mStage.getRoot(), gameState.current_level);
		// Play begins only through gameStart, when the Go animation ends.
		showReadyGo();

		mStage.setMyKeyAction(new MyStage.MyKeyAction() {

			@Override
			public void keyDownAction(int keycode) {
				if (keycode == Keys.BACK) {
					showPause();
				}
			}
		});
		Gdx.input.setInputProcessor(mStage);
		Utilities.playBgMusic(Assets.music_bgmain);
	}

	private void showReadyGo() {
		final Image ready = new Image(Assets.word_ready);
		final Image go = new Image(Assets.word_go);
		Utilities.setScreenCenter(ready);
		Utilities.setCenterOrigin(ready);
		Utilities.setScreenCenter(go);
		Utilities.setCenterOrigin(go);
		Utilities.playSound(Assets.sound_levStart);
		// Ready scales in over 0.3 s, waits 0.5 s, adds Go and removes itself. Go does the same
		// with a 0.4 s wait and then starts the game, about 1.5 s after show.
		ready.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.3f, Interpolation.sine),
				Actions.delay(0.5f), new Action() {

					@Override
					public boolean act(float delta) {
						mStage.addActor(go);
						return true;
					}
				}, Actions.removeActor()));
		go.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.3f, Interpolation.sine),
				Actions.delay(0.4f), new Action() {

					@Override
					public boolean act(float delta) {
						gameStart();
						return true;
					}
				}, Actions.removeActor()));
		mStage.addActor(ready);
	}

	private void gameStart() {
		gameState.GameStart = true;
		emitter.ready();
		if (boss != null) {
			gameState.isBossShow = true;
			Utilities.playSound(Assets.sound_bossCome);
		}
	}

	private void showPause() {
		// This keeps a second pause window from stacking, and keeps a finished game from pausing.
		if (!gameState.isGamePause && !gameState.isFinished) {
			mStage.addActor(PopWindow.showPauseWindow(gameState));
		}
	}

	@Override
	public void render(float delta) {
		// Stage actions run every frame, even while paused or finished, so windows and animations
		// keep moving.
		mStage.act();
		if (gameState.GameStart && !gameState.isFinished
				&& !gameState.isGamePause) {
			update();
		}
		// the prop counts and shots left follow the game info (the buy dialog changes it too)
		emitter.updateLabel();
		mStage.draw();
	}

	private void update() {
		if (flyBall != null) {
			moveFlyBall();
		}
		float bottom = getBottom();
		ballsPanel.updateBottom(bottom);
		// The higher the board's lowest edge still is, the faster the panel drops toward the
		// emitter.
		if (bottom > Settings.LinePots.fast_y) {
			ballsPanel.setSpeed(BallsPanel.DROP_QUICK);
		} else if (bottom > Settings.LinePots.normal_y) {
			ballsPanel.setSpeed(BallsPanel.DROP_NORMAL);
		} else {
			ballsPanel.setSpeed(BallsPanel.DROP_SLOW);
		}
		boolean warn = bottom < Settings.LinePots.slow_warn;
		if (warn != isWarn) {
			isWarn = warn;
			warnline.setDrawable(new TextureRegionDrawable(
					Assets.warnline[warn ? 1 : 0]));
			if (warn) {
				Utilities.playSound(Assets.sound_nearFailLine);
			}
		}
		// No loss is taken while a revive lift is running, which isUpFlag marks.
		if (bottom < Settings.LinePots.fail_y && !gameState.isUpFlag
				&& !gameState.isFinished) {
			lose();
		}
	}

	private void moveFlyBall() {
		// A ball past a wall is mirrored back across it: 6 pixels left of the left wall ends 6
		// pixels right of it, and vx changes sign.
		if (flyBall.getX() < Settings.leftwall) {
			flyBall.setX(2 * Settings.leftwall - flyBall.getX());
			flyBall.setVelocity(-flyBall.vx, flyBall.vy);
			Utilities.playSound(Assets.sound_rebound);
		} else if (flyBall.getX() + slotWidth > Settings.rightwall) {
			// The ball's right edge, x + 46, is mirrored against the right wall.
			flyBall.setX(2 * (Settings.rightwall - slotWidth) - flyBall.getX());
			flyBall.setVelocity(-flyBall.vx, flyBall.vy);
			Utilities.playSound(Assets.sound_rebound);
		}
		float x = flyBall.getX() + slotWidth / 2;
		float y = flyBall.getY() + slotWidth / 2;
		// The boss is tested first, so a steel ball that meets the boss is used up on it.
		if (isBossTouched(x, y)) {
			hitBoss();
		} else if (flyBall.isFire) {
			// a steel ball clears what it touches and leaves at the top
			for (int r = 0; r < board.length; r++) {
				for (int c = 0; c < colsInRow(r); c++) {
					if (board[r][c] != null
							&& Utilities.getDistance(x, y, centerX(r, c), centerY(r)) < TOUCH) {
						clearBall(r, c, Assets.explode);
					}
				}
			}
			// A steel ball never lands. It is finished only once its bottom passes the top of the
			// screen.
			if (flyBall.getY() > Settings.HEIGH) {
				flyBall.remove();
				shotDone();
				afterShot();
			}
		} else if (point_collision_check(x, y)) {
			landBall(x, y);
		}
	}

	private void shotDone() {
		flyBall = null;
		emitter.setBallNull();
	}

	private void hitBoss() {
		// Converted to panel coordinates, because explode adds its animation to the panel.
		explode(flyBall.getX() + slotWidth / 2 - ballsPanel.getX(),
				flyBall.getY() + slotWidth / 2 - ballsPanel.getY(), Assets.explode);
		flyBall.remove();
		shotDone();
		Utilities.playSound(Assets.sound_bubDel);
		boss.updateBossHp();
		if (boss.current_hp == 0) {
			explode(boss.getCenterX(), boss.getCenterY(), Assets.bomb);
			boss.getBossBall().remove();
			win();
		} else {
			// The level goes on after a hit that leaves the boss alive.
			emitter.ready();
		}
	}

	private void landBall(float x, float y) {
		// Both lookups run before putBall. Once the shot ball is on the board, it would be the
		// nearest ball to itself.
		int slot = nearestFreeSlot(x, y);
		int row = slot / 10;
		int col = slot % 10;
		Ball hit = touchedBall(x, y);
		Ball ball = flyBall;
		// Clearing flyBall first stops moveFlyBall from handling this ball again.
		shotDone();
		ball.setVelocity(0, 0);
		ball.clearActions();
		ball.setScale(1);
		putBall(row, col, ball);
		if (ball.mValue == Settings.SpeBubs.bomb_s) {
			Utilities.playSound(Assets.sound_bomb);
			// The ring is read before the bomb's own slot is cleared, and empty ring slots are
			// skipped.
			ArrayList<Integer> ring = getNeighbors(row, col);
			clearBall(row, col, Assets.bomb);
			for (int i = 0; i < ring.size(); i++) {
				if (board[ring.get(i) / 10][ring.get(i) % 10] != null) {
					clearBall(ring.get(i) / 10, ring.get(i) % 10, Assets.explode);
				}
			}
		} else {
			// A mul ball takes the colour of the ball it touched, if that ball has a colour.
			if (ball.mValue == Settings.SpeBubs.mul && hit != null
					&& getColor(hit.mValue) != 0) {
				ball.changeColor(getColor(hit.mValue));
			}
			popGroup(row, col);
		}
		afterShot();
	}

	private void afterShot() {
		// Falling balls leave the board before the win test, so they count as cleared.
		dropFloating();
		// A boss level is won only when the boss's hp reaches 0, never by an empty board.
		if (boss == null && isBoardEmpty()) {
			win();
		} else {
			emitter.ready();
			// When the last shot is used without clearing the board, the level is lost, after the
			// emitter has been readied.
			if (isShotLevel() && gameState.left_balls == 0) {
				lose();
			}
		}
	}

	private void popGroup(int row, int col) {
		// A ball of colour 0 never starts a pop.
		int color = getColor(board[row][col].mValue);
		if (color == 0) {
			return;
		}
		// The list is both the queue and the visited set, so contains keeps each slot in it only
		// once.
		ArrayList<Integer> group = new ArrayList<Integer>();
		group.add(row * 10 + col);
		for (int i = 0; i < group.size(); i++) {
			ArrayList<Integer> neighbors = getNeighbors(group.get(i) / 10, group.get(i) % 10);
			for (int j = 0; j < neighbors.size(); j++) {
				Ball ball = board[neighbors.get(j) / 10][neighbors.get(j) % 10];
				if (ball != null && getColor(ball.mValue) == color
						&& !group.contains(neighbors.get(j))) {
					group.add(neighbors.get(j));
				}
			}
		}
		// Three counts the new ball too, so two old balls plus the landed one pop.
		if (group.size() >= 3) {
			Utilities.playSound(Assets.sound_bubDel);
			for (int i = 0; i < group.size(); i++) {
				clearBall(group.get(i) / 10, group.get(i) % 10, Assets.explode);
			}
		}
	}

	// Balls no longer linked to the top row fall.
	private void dropFloating() {
		// Search breadth-first from every occupied row-0 slot. In row 0 the code r * 10 + c is
		// just c.
		boolean[][] hang = new boolean[board.length][10];
		ArrayList<Integer> queue = new ArrayList<Integer>();
		for (int c = 0; c < colsInRow(0); c++) {
			if (board[0][c] != null) {
				hang[0][c] = true;
				queue.add(c);
			}
		}
		for (int i = 0; i < queue.size(); i++) {
			ArrayList<Integer> neighbors = getNeighbors(queue.get(i) / 10, queue.get(i) % 10);
			for (int j = 0; j < neighbors.size(); j++) {
				int r = neighbors.get(j) / 10;
				int c = neighbors.get(j) % 10;
				if (board[r][c] != null && !hang[r][c]) {
					hang[r][c] = true;
					queue.add(neighbors.get(j));
				}
			}
		}
		// Balls that are not reached fall off screen over 1 s and score at rate 10, twice the 5 of
		// a popped ball.
		for (int r = 0; r < board.length; r++) {
			for (int c = 0; c < colsInRow(r); c++) {
				if (board[r][c] != null && !hang[r][c]) {
					Ball ball = board[r][c];
					board[r][c] = null;
					addScoreAnim(ballsPanel.getX() + ball.getX(), ballsPanel.getY() + ball.getY(), 10);
					ball.addAction(Actions.sequence(Actions.moveBy(0, -Settings.HEIGH, 1f,
							Interpolation.sineIn), Actions.removeActor()));
				}
			}
		}
	}

	private void clearBall(int r, int c, AtlasRegion[] frames) {
		Ball ball = board[r][c];
		board[r][c] = null;
		ball.remove();
		// The ball's centre is in panel coordinates, which is where explode draws.
		explode(ball.getCenterX(), ball.getCenterY(), frames);
		addScoreAnim(ballsPanel.getX() + ball.getX(), ballsPanel.getY() + ball.getY(), 5);
	}

	private void explode(float x, float y, AtlasRegion[] frames) {
		MyAnimation anim = new MyAnimation(0.05f, frames);
		anim.setRemoveWhenFinish(true);
		anim.setPosition(x - anim.getWidth() / 2, y - anim.getHeight() / 2);
		ballsPanel.addActor(anim);
	}

	private void win() {
		gameState.isFinished = true;
		if (isShotLevel() && gameState.left_balls > 0) {
			// the success window waits until the last bonus ball has landed
			float time = gameState.left_balls * Settings.SpeNums.emit_time + 3.5f;
			emitter.emitLeft();
			emitter.addAction(Actions.delay(time, new Action() {

				@Override
				public boolean act(float delta) {
					mStage.addActor(PopWindow.showSuccessWindow(gameState));
					return true;
				}
			}));
		} else {
			mStage.addActor(PopWindow.showSuccessWindow(gameState));
		}
	}

	private void lose() {
		gameState.isFinished = true;
		// The first loss offers a revive if a video is available. A second loss, or no video, ends
		// the level.
		if (!isRevived && BubbleStar.myRequestHandler.isVideoAvaiable()) {
			isRevived = true;
			mStage.addActor(PopWindow.showRevive(gameState));
		} else {
			gameState.gameOver(0);
		}
	}

	public void bossSepImpl() {
		Utilities.playSound(Assets.sound_bossSep);
		for (int i = 0; i < boss.currentBossSepNums; i++) {
			sendBall(boss.currentBossSepSkill[boss.getBossSepRate()]);
		}
	}

	public void bossLarImpl() {
		Utilities.playSound(Assets.sound_bossLarSkill);
		int[] skill = boss.getBossLarSkill();
		Ball ball = null;
		// ball ends up as the last thrown ball, and when its flight ends isRunFly is cleared.
		for (int i = 0; i < boss.getBossLarNum(); i++) {
			ball = sendBall(skill[MathUtils.random(skill.length - 1)]);
		}
		ball.addAction(Actions.delay(FLY_TIME, new Action() {

			@Override
			public boolean act(float delta) {
				gameState.isRunFly = false;
				return true;
			}
		}));
	}

	// The boss throws a ball to a random free slot next to the board.
	private Ball sendBall(int value) {
		ArrayList<Integer> slots = new ArrayList<Integer>();
		for (int r = 0; r < board.length; r++) {
			for (int c = 0; c < colsInRow(r); c++) {
				// A candidate slot is free, not under the boss, and either in row 0 or next to a
				// ball.
				if (board[r][c] == null && !isBossSlot(r, c)
						&& (r == 0 || hasNeighbor(r, c))) {
					slots.add(r * 10 + c);
				}
			}
		}
		// MathUtils.random(n) includes n, so any index from 0 to size - 1 can be chosen.
		int slot = slots.get(MathUtils.random(slots.size() - 1));
		Ball ball = new Ball(value);
		// The board records the slot at once, while the ball still flies there from the boss over
		// FLY_TIME.
		putBall(slot / 10, slot % 10, ball);
		ball.setPosition(boss.getCenterX() - slotWidth / 2, boss.getCenterY() - slotWidth / 2);
		ball.addAction(Actions.moveTo(slotX(slot / 10, slot % 10), slotY(slot / 10), FLY_TIME));
		return ball;
	}

	private boolean hasNeighbor(int r, int c) {
		ArrayList<Integer> neighbors = getNeighbors(r, c);
		for (int i = 0; i < neighbors.size(); i++) {
			if (board[neighbors.get(i) / 10][neighbors.get(i) % 10] != null) {
				return true;
			}
		}
		return false;
	}

	public void addScoreAnim(float x, float y, int rate) {
		// The rate is 5 for a pop and 10 for a drop, times scoreSingle.
		int score = rate * Settings.SpeNums.scoreSingle;
		gameState.current_score += score;
		scoreFont.setText(gameState.current_score + "");
		ImageFont font = new ImageFont(Assets.addscoreHash, 0.6f);
		font.setText("" + score);
		font.setPosition(x, y);
		// The number rises 50 pixels and fades out over 0.8 s, then removes itself.
		font.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 50, 0.8f),
				Actions.fadeOut(0.8f)), Actions.removeActor()));
		mStage.addActor(font);
	}

	public ArrayList<Integer> searchEye_baseBubs() {
		// Index 0 collects the specials' colour 0 and is skipped below. The result is ascending
		// colours from 1.
		boolean[] found = new boolean[Settings.SpeNums.color_type + 1];
		for (int r = 0; r < board.length; r++) {
			for (int c = 0; c < colsInRow(r); c++) {
				if (board[r][c] != null) {
					found[getColor(board[r][c].mValue)] = true;
				}
			}
		}
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int i = 1; i < found.length; i++) {
			if (found[i]) {
				colors.add(i);
			}
		}
		return colors;
	}

	public boolean point_collision_check(float x, float y) {
		// The ball lands when its centre is within half a slot of the panel's top, touches a board
		// ball, or touches the boss.
		return y + slotWidth / 2 > ballsPanel.getY() || touchedBall(x, y) != null
				|| isBossTouched(x, y);
	}

	private Ball touchedBall(float x, float y) {
		Ball touched = null;
		// min starts at TOUCH, so only balls closer than 36.8 count, and the closest of them wins.
		float min = TOUCH;
		for (int r = 0; r < board.length; r++) {
			for (int c = 0; c < colsInRow(r); c++) {
				if (board[r][c] != null) {
					float distance = Utilities.getDistance(x, y, centerX(r, c), centerY(r));
					if (distance < min) {
						min = distance;
						touched = board[r][c];
					}
				}
			}
		}
		return touched;
	}

	private int nearestFreeSlot(float x, float y) {
		// The row comes from how far the centre is below the top, less 23. A centre 130 down gives
		// round(107 / 40) = 3, and row 3's centre is 143 down.
		int row = Math.max(0, Math.round((ballsPanel.getY() - slotWidth / 2 - y) / ROW_HEIGHT));
		int slot = -1;
		float min = 0;
		// Only the estimated row and the rows above and below it are searched.
		for (int r = Math.max(0, row - 1); r <= row + 1 && r < board.length; r++) {
			for (int c = 0; c < colsInRow(r); c++) {
				float distance = Utilities.getDistance(x, y, centerX(r, c), centerY(r));
				// slot -1 means nothing has been found yet, so the first free slot sets min.
				if (board[r][c] == null && !isBossSlot(r, c) && (slot == -1 || distance < min)) {
					slot = r * 10 + c;
					min = distance;
				}
			}
		}
		return slot;
	}

	private boolean isBossAlive() {
		return boss != null && boss.current_hp > 0;
	}

	private boolean isBossTouched(float x, float y) {
		// The boss is touched within 1.5 * 36.8 = 55.2 of its centre, about twice a ball's reach.
		return isBossAlive() && Utilities.getDistance(x, y, ballsPanel.getX() + boss.getCenterX(),
				ballsPanel.getY() + boss.getCenterY()) < TOUCH * 1.5f;
	}

	private boolean isBossSlot(int r, int c) {
		// With the boss on slot (1, 4), that slot and its six neighbours (46 to 46.1 away) fall
		// inside 46 * 1.2 = 55.2.
		return isBossAlive() && Utilities.getDistance(slotX(r, c) + slotWidth / 2,
				slotY(r) + slotWidth / 2, boss.getCenterX(), boss.getCenterY()) < slotWidth * 1.2f;
	}

	private boolean isBoardEmpty() {
		for (int r = 0; r < board.length; r++) {
			for (int c = 0; c < colsInRow(r); c++) {
				if (board[r][c] != null) {
					return false;
				}
			}
		}
		return true;
	}

	// the stage y of the lowest ball's bottom, or of the board's top when it is empty
	private float getBottom() {
		float bottom = ballsPanel.getY();
		if (isBossAlive()) {
			// A live boss counts as a ball whose bottom is one slot below its centre.
			bottom = ballsPanel.getY() + boss.getCenterY() - slotWidth;
		}
		for (int r = board.length - 1; r >= 0; r--) {
			for (int c = 0; c < colsInRow(r); c++) {
				if (board[r][c] != null) {
					// The first occupied row found from the bottom is the lowest, and its slotY is
					// that row's bottom edge.
					return Math.min(bottom, ballsPanel.getY() + slotY(r));
				}
			}
		}
		return bottom;
	}

	private ArrayList<Integer> getNeighbors(int r, int c) {
		ArrayList<Integer> neighbors = new ArrayList<Integer>();
		// even rows meet the odd rows' slots c-1 and c, odd rows the even rows' c and c+1
		int shift = r % 2 == 0 ? -1 : 0;
		// For (2, 3) the neighbours are (2, 2), (2, 4), (1, 2), (1, 3), (3, 2) and (3, 3). For (1,
		// 3) they are (1, 2), (1, 4), (0, 3), (0, 4), (2, 3) and (2, 4).
		addSlot(neighbors, r, c - 1);
		addSlot(neighbors, r, c + 1);
		addSlot(neighbors, r - 1, c + shift);
		addSlot(neighbors, r - 1, c + shift + 1);
		addSlot(neighbors, r + 1, c + shift);
		addSlot(neighbors, r + 1, c + shift + 1);
		return neighbors;
	}

	private void addSlot(ArrayList<Integer> slots, int r, int c) {
		// Slots off the board are dropped, including column 9 on odd rows.
		if (r >= 0 && r < board.length && c >= 0 && c < colsInRow(r)) {
			slots.add(r * 10 + c);
		}
	}

	void putBall(int r, int c, Ball ball) {
		// Any earlier slot of the same ball is left unchanged.
		board[r][c] = ball;
		ball.setPosition(slotX(r, c), slotY(r));
		ballsPanel.addActor(ball);
	}

	static int getColor(int value) {
		if (value >= Settings.SpeNums.baseFirst && value <= Settings.SpeNums.dyeLast) {
			// Each run of color_type values repeats colours 1 to color_type. Value 1 and value
			// color_type + 1 both give 1.
			return (value - 1) % Settings.SpeNums.color_type + 1;
		}
		return 0;
	}

	private int colsInRow(int r) {
		return r % 2 == 0 ? 10 : 9;
	}

	// slot positions in the panel
	private float slotX(int r, int c) {
		// Odd rows shift right by 23, so slot (1, 0) starts at x 23.
		return c * slotWidth + (r % 2) * slotWidth / 2;
	}

	private float slotY(int r) {
		// Row 0's bottom is 46 below the panel's top, and row 1's is 86 below it.
		return -r * ROW_HEIGHT - slotWidth;
	}

	// slot centres on the stage
	private float centerX(int r, int c) {
		return ballsPanel.getX() + slotX(r, c) + slotWidth / 2;
	}

	private float centerY(int r) {
		return ballsPanel.getY() + slotY(r) + slotWidth / 2;
	}

	boolean isShotLevel() {
		return gameState.level_type == Settings.BIRD_LEVEL
				|| gameState.level_type == Settings.FRUIT_LEVEL;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void hide() {
		// The stage is disposed here, so a hidden GameScreen is not shown again.
		dispose();
	}

	@Override
	public void pause() {
		// Progress is saved, then the pause window opens.
		Utilities.saveGameinfo();
		showPause();
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		mStage.dispose();
	}

	/**
	 * An inner class, because it reaches the screen's emitter, ballsPanel and stage.
	 */
	public class GameState {
		public int current_level;
		public int level_type;
		public int current_score;
		public int best_score;
		public int totalNum;
		public int left_balls;
		public boolean GameStart = false;
		public boolean isGamePause = false;
		public boolean isFinished = false;
		public boolean isBossShow = false;
		public boolean isIceFlag = false;
		public boolean isRunFly = false;
		public boolean isSwapBall = false;
		public boolean isUpFlag = false;
		public boolean longPointer = false;
		public boolean noBallLeft = false;

		public boolean isReadyForEmmit() {
			return GameStart && !isFinished && !isGamePause && !isRunFly
					&& !isSwapBall && emitter.ready;
		}

		public void gameRevive(Actor window) {
			window.remove();
			isFinished = false;
			// isUpFlag keeps update from losing while the board rises.
			isUpFlag = true;
			// The panel rises three rows, 120 pixels, over 120 / moveup_speed seconds.
			ballsPanel.addAction(Actions.sequence(Actions.moveBy(0, 3 * ROW_HEIGHT,
					3f * ROW_HEIGHT / Settings.SpeNums.moveup_speed), new Action() {

				@Override
				public boolean act(float delta) {
					isUpFlag = false;
					return true;
				}
			}));
			if (isShotLevel()) {
				// A revive also gives 5 more shots on shot levels.
				left_balls += 5;
				emitter.showBalls();
			}
		}

		public void gameOver(int state) {
			isFinished = true;
			// The fail window goes on the stage above the board.
			mStage.addActor(PopWindow.showFailWindow(this));
		}
	}
}
