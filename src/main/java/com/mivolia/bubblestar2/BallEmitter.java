/*
 * Builds and runs the bubble launcher as a scene2d group: it holds the ball about to be fired
 * (shootBall) and the preview ball (nextBall), turns touches into an aim angle, fires with a fixed
 * speed, swaps the two balls, and draws a dotted aim line. New balls come first from the scripted
 * bullet array and then from a weighted random pool that is rebuilt from the game screen each
 * time. Prop buttons turn the loaded ball into a bomb or steel ball, and in shot-limited levels a
 * counter tracks the remaining balls. setBullet and a first Assemble must run before ready, and
 * the panels must be built before updateLabel or showLeftpanel use them.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

public class BallEmitter extends Group {
	Image shootbase, shooter;
	BallsPoint longPointer;
	/**
	 * Aim angle in radians, starting straight up; changeAngle keeps it between MIN_ANGLE (30°) and
	 * MAX_ANGLE (150°).
	 */
	float angle = MathUtils.PI / 2f;
	final float BallVelocity = 25;
	final float MIN_ANGLE = 30 * MathUtils.PI / 180;
	final float MAX_ANGLE = 150 * MathUtils.PI / 180;
	Ball shootBall, nextBall;
	final int ballx = 97;
	final int bally = 102;
	float centerX, centerY;
	int[] bullet;
	/**
	 * Once zeroShootFlag is set, index stops advancing.
	 */
	int index = 0; // the index of bullet
	Group ballsContainer;
	Group shellGroup;
	/**
	 * True only while a loaded ball sits in the launcher; emit and swapBall do nothing until
	 * ready()'s move finishes.
	 */
	boolean ready = false;
	int deltax = 120;
	int deltay = 7;

	RateInfo rateInfo;

	ImageFont bombNum;
	ImageFont steelNum;
	Group bombGroup;
	Image bombPlus;
	Group steelGroup;
	Image steelPlus;
	Image left_panel;
	ImageFont leftBallLabel;
	Image light;
	ImageFont waveCount;
	Image wave;
	ImageFont steelCount;
	ImageFont bird1Label, bird2Label;
	VerticalProgress bigbombProgress;
	int[] shootSpeBall;
	ArrayList<Integer> shootComBall;

	/**
	 * Set once the scripted bullet list runs out or reaches a 0 entry; from then on every new ball
	 * comes from shootRandom.
	 */
	boolean zeroShootFlag = false;

	final int WAVE_ROWS = 4;
	Image[] tick = new Image[2];

	GameScreen mGameScreen;
	GameScreen.GameState mGameState;

	public BallEmitter(GameScreen gameScreen) {
		mGameScreen = gameScreen;
		mGameState = mGameScreen.gameState;
		init();
	}
	
	
	@Override
	public void act(float delta) {
		// Skipping super.act while paused freezes every child action, including in-flight moves,
		// fades and the delayed emitLeft spawns.
		if(!mGameState.isGamePause){
			super.act(delta);
		}
		
		
	}

	public void updateLabel() {
		// A zero count shows the plus icon in place of the number, inviting a purchase; both props
		// must have been built by initRightPanel first.
		if (Utilities.info.x_bombNum == 0) {
			bombPlus.setVisible(true);
			bombNum.setVisible(false);
		} else {
			bombPlus.setVisible(false);
			bombNum.setVisible(true);
			bombNum.setText(Utilities.info.x_bombNum + "");

		}
		if (Utilities.info.x_steelNum == 0) {
			steelPlus.setVisible(true);
			steelNum.setVisible(false);

		} else {
			steelPlus.setVisible(false);
			steelNum.setVisible(true);
			steelNum.setText(Utilities.info.x_steelNum + "");

		}
		// Both shot-counting level types (1 and 2) build the left panel and show the remaining
		// balls here.
		if (mGameScreen.isShotLevel()) {
			leftBallLabel.setText(mGameState.left_balls + "");
			leftBallLabel
			.setPosition(
					left_panel.getX() + 28
							- leftBallLabel.getWidth() / 2,
							left_panel.getY() + 26);
		}

	}

	public void init() {
		angle = MathUtils.PI / 2f;

		this.getSpeColor();
		rateInfo = new RateInfo(); // 创建概率对象
		ballsContainer = new Group();
		shellGroup = new Group();
		int pointCount = 6;
		// The aim line uses 13 dots with the long-pointer option and 6 otherwise.
		if (mGameState.longPointer) {
			pointCount = 13;
		}
		// Starts pointing at 90 degrees, straight up, and is placed at the seated ball's centre.
		longPointer = new BallsPoint(90, pointCount);
		longPointer.setPosition(deltax + ballx + GameScreen.slotWidth / 2,
				deltay + bally + GameScreen.slotWidth / 2);
		this.setPointVisibility(false);
		final Image next_board = new Image(Assets.next_board);
		next_board.setPosition(85, 90);
		ballsContainer.addActor(next_board);

		final MyImageButton swapmask = new MyImageButton(Assets.mask[0],
				Assets.mask[0]);
		swapmask.setSize(120, 70);
		swapmask.setPosition(70, 89);
		shellGroup.addActor(swapmask);

		final MyImageButton swapImage = new MyImageButton(Assets.btn_swap);
		swapImage.setPosition(150, 104);
		// The mask and the swap icon both call swapBall, so either gives a larger tap target; the
		// ready check blocks swaps while a ball is still moving into place.
		swapmask.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				if (ready) {
					swapBall();
				}

				return true;
			}
		});
		swapImage.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				if (ready) {
					swapBall();
				}

				return true;
			}
		});

		shellGroup.addActor(longPointer);
		shootbase = new Image(Assets.shooter[0]);
		shootbase.setOrigin(52, 39);
		shootbase.setPosition(188, 90);
		shooter = new Image(Assets.shooter[1]);
		shooter.setOrigin(52, 39);
		shooter.setPosition(shootbase.getX(), shootbase.getY());
		shooter.setTouchable(Touchable.disabled);
		ballsContainer.addActor(shootbase);
		shellGroup.addActor(shooter);
		shellGroup.addActor(swapImage);
		// changeAngle measures touches from this point, which shares its x with the aim line.
		centerX = deltax + ballx + GameScreen.slotWidth / 2;
		centerY = bally + GameScreen.slotWidth / 2 + 15;
		this.setSize(Settings.WIDTH, Settings.HEIGH);
		// shellGroup is added after ballsContainer, so its shooter sprite, swap controls and aim
		// dots draw above the seated ball and the base.
		this.addActor(ballsContainer);
		this.addActor(shellGroup);

	}

	public void initLeftPanel() {
		// Only bird and fruit levels get the remaining-balls panel; for other types left_panel
		// stays null.
		switch (mGameState.level_type) {
		case Settings.BIRD_LEVEL:
		case Settings.FRUIT_LEVEL:

			left_panel = new Image(Assets.left_panel);
			left_panel.setPosition(0, 82);
			leftBallLabel = new ImageFont(Assets.gameScoreHash, 1f);
			leftBallLabel.setText(mGameState.left_balls + "");
			leftBallLabel
					.setPosition(
							left_panel.getX() + 28
									- leftBallLabel.getWidth() / 2,
							left_panel.getY() + 26);
			this.addActor(left_panel);
			this.addActor(leftBallLabel);

			break;

		}

	}

	public void initRightPanel() {

		bombNum = new ImageFont(Assets.gameScoreHash, 0.8f);
		bombNum.setText(Utilities.info.x_bombNum + "");

		bombNum.setPosition(56, 15);

		bombGroup = new Group();
		bombGroup.addActor(new Image(Assets.prop_bomb));
		bombPlus = new Image(Assets.prop_plus);
		bombPlus.setPosition(43, 5);
		bombGroup.addActor(bombPlus);
		bombGroup.addActor(bombNum);

		steelNum = new ImageFont(Assets.gameScoreHash, 0.8f);
		steelNum.setText(Utilities.info.x_steelNum + "");

		steelNum.setPosition(56, 15);

		steelGroup = new Group();
		steelGroup.addActor(new Image(Assets.prop_steel));

		steelPlus = new Image(Assets.prop_plus);
		steelPlus.setPosition(43, 5);
		steelGroup.addActor(steelPlus);
		steelGroup.addActor(steelNum);
		// A prop button is added only once unlocked; when locked its group is built but never
		// shown.
		if (Utilities.info.x_bombUnlock != 0) {
			bombGroup.setPosition(320, 79);
			bombGroup.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					Utilities.playSound(Assets.sound_use_prop);

					if (Utilities.info.x_bombNum <= 0) {

						mGameScreen.mStage.addActor(PopWindow.showBuyPropDialog(Settings.SpeBubs.bomb_s));

					} else {

						// The loaded ball is turned into the prop only when it is not already that
						// prop, so a second tap costs nothing; the indicator is repainted to
						// match.
						if (getBall() != null && getBall().mValue != Settings.SpeBubs.bomb_s) {
							getBall().changeColor(Settings.SpeBubs.bomb_s);
							changeIndicator(shootBall.mValue);
							Utilities.info.x_bombNum--;
						}
					}

				}
			});
			this.addActor(bombGroup);
		}

		if (Utilities.info.x_steelUnlock != 0) {
			steelGroup.setPosition(400, 79);
			steelGroup.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					Utilities.playSound(Assets.sound_use_prop);
					if (Utilities.info.x_steelNum <= 0) {

						mGameScreen.mStage.addActor(PopWindow.showBuyPropDialog(Settings.SpeBubs.steel_s));

					} else {

						if (getBall() != null && getBall().mValue != Settings.SpeBubs.steel_s) {
							getBall().changeColor(Settings.SpeBubs.steel_s);
							changeIndicator(shootBall.mValue);
							Utilities.info.x_steelNum--;
						}
					}
				}
			});
			this.addActor(steelGroup);
		}

	}

	public void showLeftpanel() {
		// Slides the panel left by its full width in 0.3 s; from x = 0 it ends fully left of the
		// origin.
		left_panel.addAction(Actions.moveBy(-left_panel.getWidth(), 0, 0.3f));
	}

	public void setPointVisibility(boolean isvisible) {
		if (longPointer.isVisible() != isvisible) {
			longPointer.setVisible(isvisible);
		}

	}

	public void getSpeColor() {

		// Picks the special-ball list from the band that level+1 falls in; below rateLev[0]
		// shootSpeBall keeps its last value and may stay null, which updateBallPool allows for.
		if (Settings.rateLev[0] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[1]) {
			shootSpeBall = Settings.shootSpeBall1;

		} else if (Settings.rateLev[1] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[2]) {
			shootSpeBall = Settings.shootSpeBall2;

		} else if (Settings.rateLev[2] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[3]) {
			shootSpeBall = Settings.shootSpeBall3;

		} else if (Settings.rateLev[3] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[4]) {
			shootSpeBall = Settings.shootSpeBall4;

		} else if (Settings.rateLev[4] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[5]) {
			shootSpeBall = Settings.shootSpeBall5;

		} else if (Settings.rateLev[5] <= mGameState.current_level + 1) {
			shootSpeBall = Settings.shootSpeBall6;

		}

	}

	// 发射
	public void emit() {
		// In shot-limited levels the count drops before firing; when it reaches exactly 10 a
		// banner slides in, waits 1 s, slides out and removes itself.
		if (ready) {
			if (mGameScreen.isShotLevel()) {
				if (mGameState.left_balls > 0) {
					mGameState.left_balls--;
					if (mGameState.left_balls == 10) {
						Image tenballleft = new Image(Assets.ten_ball_left);
						tenballleft.setPosition(-tenballleft.getWidth(), 279);
						this.addActor(tenballleft);
						tenballleft
								.addAction(Actions
										.sequence(
												Actions.moveBy(
														tenballleft.getWidth(),
														0, 0.3f,
														Interpolation.sine),
												Actions.delay(
														1f,
														Actions.moveBy(
																-tenballleft
																		.getWidth(),
																0, 0.5f,
																Interpolation.sine)),
												Actions.removeActor()));
					}
				} else if (mGameState.left_balls == 0) {
					// With no balls left the shot is refused and ready stays true, so the ball
					// stays loaded.
					mGameState.noBallLeft = true;
					return;
				}
			}
			ready = false;
			// Speed is fixed at 25 along the aim, so at 90° the velocity is (0, 25) and at 30° it
			// is about (21.65, 12.5).
			getBall().setVelocity(BallVelocity * MathUtils.cos(angle),
					BallVelocity * MathUtils.sin(angle));
			getBall().addAction(Actions.scaleTo(1.05f, 1.05f, 0.1f));
			if (Ball.isSteel(getBall().mValue)) {
				getBall().fireUp();
			} else if (Ball.isIce(getBall().mValue)) {

				Utilities.playSound(Assets.sound_iceShoot);

			} else if (getBall().mValue == Settings.SpeBubs.bomb_s) {
				Utilities.playSound(Assets.sound_bombCome);
			} else {
				Utilities.playSound(Assets.sound_bubComShoot);
			}
		}

	}

	public void emitLeft() {
		// Turns the remaining shots into a bonus burst: each ball arcs up and falls back, then
		// pops for score.
		nextBall.setVisible(false);
		int x = deltax + ballx;
		int y = deltay + bally;

		ArrayList<Ball> flyBalls = new ArrayList<Ball>();
		for (int i = 0; i < mGameState.left_balls; i++) {
			// Each ball gets a random base colour, and all start at the seated-ball position
			// (deltax+ballx, deltay+bally) = (217, 109).
			Ball ball = new Ball(MathUtils.random(Settings.SpeNums.baseFirst, Settings.SpeNums.baseLast));
			ball.setPosition(x, y);
			flyBalls.add(ball);
		}

		for (int i = 0; i < flyBalls.size(); i++) {
			final Ball ball = flyBalls.get(i);
			// Ball i joins the container after i*emit_time and only then lowers left_balls; its
			// flight actions, queued below, run only once it has a parent.
			ballsContainer.addAction(Actions.delay(i * Settings.SpeNums.emit_time, new Action() {

				@Override
				public boolean act(float delta) {
					mGameState.left_balls--;
					ballsContainer.addActor(ball);
					Utilities.playSound(Assets.sound_bubComShoot);
					return true;
				}
			}));
			final MyAnimation clash_bub = new MyAnimation(0.05f, Assets.explode);
			clash_bub.setRemoveWhenFinish(true);
			int drop_speed_x = MathUtils.random(-100, 100);
			int flying_top = MathUtils.random(600, 750);
			// Total flight time is the rise (flying_top-y)/400 plus the fall (flying_top-100)/400;
			// with flying_top 600 and y 109 that is 491/400 + 500/400 = 2.4775 s, over which the
			// ball also drifts drop_speed_x per second.
			float drop_time = (flying_top * 2 - y - 100) * 1f / 400f;
			ball.addAction(Actions.sequence(Actions.parallel(Actions
					.moveBy(drop_speed_x * drop_time, 0, drop_time),
					Actions.sequence(Actions.moveBy(0, flying_top - y,
							(flying_top - y) * 1f / 400f, Interpolation.sineOut),
							Actions.moveBy(0, 100 - flying_top,
									(flying_top - 100) * 1f / 400f,
									Interpolation.sineIn))), new Action() {

				@Override
				public boolean act(float delta) {
					clash_bub.setPosition(ball.getCenterX()
							- clash_bub.getWidth() / 2, ball.getCenterY()
							- clash_bub.getHeight() / 2);
					mGameScreen.addScoreAnim(ball.getX(), ball.getY(), 2);
					ball.remove();
					Utilities.playSound(Assets.sound_bubDel);
					ballsContainer.addActor(clash_bub);
					return true;
				}
			}));

		}

	}

	public Ball getBall() {
		return shootBall;
	}

	public void setBallNull() {
		shootBall = null;
	}

	public void setBullet(int[] kinds) {
		bullet = kinds;

	}

	// 准备好
	public void ready() {
		// nextBall must exist, so Assemble has to have run once before the first ready.
		shootBall = nextBall.clone();

		Assemble();
		shellGroup.addActor(shootBall);
		// Moves the new ball by (deltax, deltay) = (120, 7) from the preview slot to the launcher
		// over 0.3 s; while moving it sits in shellGroup, then it moves to ballsContainer, under
		// the shooter sprite, and firing is allowed.
		SequenceAction sequenceAction = new SequenceAction(Actions.moveBy(
				deltax, deltay, 0.3f, Interpolation.sine), new Action() {

					@Override
					public boolean act(float delta) {
						ballsContainer.addActor(shootBall);
						ready = true;
						changeIndicator(shootBall.mValue);
						return true;
					}
				});
		shootBall.addAction(sequenceAction);

	}



	// 准备安装
	public void Assemble() {
		int type = 1;
		// Scripted entries are read in order; bullet must be set before this runs. With an empty
		// array the flag never sets and every ball is type 1.
		if (index < bullet.length && !zeroShootFlag) {
			type = bullet[index];
			index++;
			if (type == 0 || index == bullet.length) {
				zeroShootFlag = true;
			}
		}
		// The flag is checked after the scripted read, so the step that sets it also takes its
		// ball from shootRandom.
		if (zeroShootFlag)
			type = shootRandom();

		if (nextBall != null)
			nextBall.remove();
		nextBall = new Ball(type);
		nextBall.setScale(0);
		nextBall.setPosition(ballx, bally);
		nextBall.addAction(Actions.scaleTo(1.05f, 1.05f, 0.2f));
		nextBall.setTouchable(Touchable.disabled);
		shellGroup.addActor(nextBall);
		// In shot-limited levels the preview is hidden when one or no shots remain; showBalls
		// fades it back in.
		if (mGameScreen.isShotLevel() && mGameState.left_balls <= 1) {
			nextBall.addAction(Actions.alpha(0));
		}
	}

	public void showBalls() {
		shootBall.addAction(Actions.alpha(1, 0.5f, Interpolation.sine));
		nextBall.addAction(Actions.sequence(Actions.alpha(1, 0.5f,
				Interpolation.sine), new Action() {

					@Override
					public boolean act(float delta) {
						// noBallLeft clears only after the preview has fully faded in.
						mGameState.noBallLeft = false;
						return true;
					}
				}));

	}

	// 交换
	private void swapBall() {
		if (ready) {
			mGameScreen.gameState.isSwapBall = true;
			// Both values are read before either fade starts, so each ball takes the other's
			// original colour even though the changes run at different times.
			final int shootballValue = shootBall.mValue;
			final int nextballValue = nextBall.mValue;
			nextBall.addAction(new SequenceAction(Actions.fadeOut(0.1f),
					new Action() {

						@Override
						public boolean act(float delta) {
							nextBall.changeColor(shootballValue);
							return true;
						}
					}, Actions.fadeIn(0.1f), new Action() {

						@Override
						public boolean act(float delta) {
							// isSwapBall stays true through the 0.2 s fade-out and fade-in of the
							// preview ball.
							mGameState.isSwapBall = false;
							return true;
						}
					}));
			shootBall.addAction(new SequenceAction(Actions.fadeOut(0.1f),
					new Action() {

						@Override
						public boolean act(float delta) {
							shootBall.changeColor(nextballValue);
							changeIndicator(shootBall.mValue);
							return true;
						}
					}, Actions.fadeIn(0.1f)));
		}

	}

	// 随机
	private int shootRandom() {
		updateBallPool();
		// ran is 0..9999, and rateTable[i]*100 maps each entry onto that range; the first entry
		// whose threshold exceeds ran wins. With thresholds 40 and 100, a draw of 5000 skips entry
		// 0 (4000) and takes entry 1 (10000).
		int ran = MathUtils.random(9999);
		int poolSize = shootComBall.size();
		int band = 0;
		if (Settings.rateLev[0] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[1]) {
			band = 1;

		} else if (Settings.rateLev[1] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[2]) {
			band = 2;

		} else if (Settings.rateLev[2] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[3]) {
			band = 3;

		} else if (Settings.rateLev[3] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[4]) {
			band = 4;

		} else if (Settings.rateLev[4] <= mGameState.current_level + 1 && mGameState.current_level + 1 < Settings.rateLev[5]) {
			band = 5;

		} else if (Settings.rateLev[5] <= mGameState.current_level + 1) {
			band = 6;

		}
		// band is the difficulty band from 1 to 6, using the same level+1 bands as getSpeColor. It
		// stays 0 when the level is below rateLev[0]. An empty table retries with band 1 and a
		// pool of 2.
		float[] rateTable = rateInfo.getShootRate(band, poolSize);
		if (rateTable.length == 0) {
			rateTable = rateInfo.getShootRate(1, 2);

		}
		int value = 1;
		int length = rateTable.length;
		// Only as many thresholds as there are pool colours are checked; if none matches, the
		// result falls back to 1.
		if (length > shootComBall.size()) {
			length = shootComBall.size();
		}
		for (int i = 0; i < length; i++) {
			if (ran < rateTable[i] * 100) {
				value = shootComBall.get(i);
				break;

			}
		}

		return value;
	}

	public void updateBallPool() {
		// The pool always has at least one base colour, from the game screen or a random fallback,
		// followed by any special balls for the level band.
		shootComBall = mGameScreen.searchEye_baseBubs();
		if (shootComBall.size() == 0) {
			shootComBall.add(MathUtils.random(Settings.SpeNums.baseFirst, Settings.SpeNums.baseLast));
		}
		if (shootSpeBall != null) {
			for (int i = 0; i < shootSpeBall.length; i++) {
				shootComBall.add(shootSpeBall[i]);
			}
		}
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	// 旋转角度
	public void changeAngle(float x, float y) {
		// A touch straight above the centre points straight up.
		if (x == getCenterX()) {
			angle = MathUtils.PI / 2f;
		} else {
			angle = MathUtils.atan2(y - getCenterY(), x - getCenterX());
			// Aim is clamped to 30°..150°, so a ball is never fired flat or downward; a touch
			// dragged below the centre on the left takes the nearer 150°.
			if (angle > MAX_ANGLE || angle < -MathUtils.PI / 2) {
				angle = MAX_ANGLE;
			} else if (angle < MIN_ANGLE) {
				angle = MIN_ANGLE;
			}
		}
		// The sprites point up at rotation 0, so 90° of aim maps to 0 and 30° to -60; the aim line
		// takes degrees directly.
		shootbase.setRotation(angle * 180 / MathUtils.PI - 90);
		shooter.setRotation(angle * 180 / MathUtils.PI - 90);
		longPointer.updateBallsPosition(angle * 180 / MathUtils.PI);

	}

	public void changeIndicator(int value) {
		longPointer.changeBall(value);
	}

	public void dispose() {

	}

	/**
	 * Aim line of evenly spaced dots that pulse, fold back at the side walls and hide from the
	 * first dot that touches the board.
	 */
	public class BallsPoint extends Group {
		final float deltaD = 45;
		final int offset = 3;
		float mAngle;
		Image[] balls;

		public BallsPoint(float angle, int length) {
			mAngle = angle;
			balls = new Image[length];
			for (int i = 0; i < balls.length; i++) {
				balls[i] = new Image(Assets.ball.get("1"));
				balls[i].setOrigin(balls[i].getWidth() / 2,
						balls[i].getHeight() / 2);
				// Dots 0 to offset start hidden; updateBallsVisibility only ever handles dots from
				// offset up, so dots below offset stay hidden.
				if (i <= offset) {
					balls[i].setVisible(false);
				}
				// Odd dots start their 1 s pulse 0.5 s later, so neighbouring dots grow and shrink
				// in turn.
				if (i % 2 == 0) {
					balls[i].addAction(Actions.forever(Actions.sequence(
							Actions.scaleTo(0.15f, 0.15f, 0.5f),
							Actions.scaleTo(0.30f, 0.3f, 0.5f))));

				} else {
					balls[i].addAction(Actions.delay(0.5f, Actions
							.forever(Actions.sequence(Actions.scaleTo(0.15f,
									0.15f, 0.5f),
									Actions.scaleTo(0.30f, 0.3f, 0.5f)))));

				}
				this.setSize(balls[0].getWidth(), balls[0].getHeight());
				this.addActor(balls[i]);
			}
		}

		public void changeBall(int type) {
			for (int i = 0; i < balls.length; i++) {
				balls[i].setDrawable(new TextureRegionDrawable(Assets.ball
						.get("" + type)));

			}

		}

		@Override
		public void setPosition(float x, float y) {
			super.setPosition(x, y);
			updateBallsPosition(mAngle);
		}

		public void updateBallsPosition(float angle) {
			mAngle = angle;
			for (int i = 0; i < balls.length; i++) {
				// Dot i lies 45*i along the aim in stage x; positions beyond the right limit
				// (rightwall - slotWidth) or below 0 fold back, so a limit R and x = R + 10 gives
				// R - 10. Only x folds, and it is turned back into a local offset below.
				float x = this.getX() + deltaD * i
						* MathUtils.cosDeg(mAngle) - balls[i].getWidth() / 2;
				// mirror the pointer at the side walls
				if (x > (Settings.rightwall - GameScreen.slotWidth)) {
					x = 2 * (Settings.rightwall - GameScreen.slotWidth) - x;
				} else if (x < 0) {
					x = 0 - x;
				}
				balls[i].setPosition(x - this.getX(), deltaD * i
						* MathUtils.sinDeg(mAngle) - balls[i].getWidth() / 2);

			}

		}

		@Override
		public void act(float delta) {
			super.act(delta);
			updateBallsVisibility();
		}

		public void updateBallsVisibility() {
			int position = balls.length;
			// Walks outward from offset, showing dots until the first whose stage-space centre
			// collides with the board; that index and every later dot are hidden by the second
			// loop.
			for (int i = offset; i < balls.length; i++) {
				if (mGameScreen.point_collision_check(
						balls[i].getX() + this.getX() + balls[i].getWidth()
								/ 2,
						balls[i].getY() + this.getY() + balls[i].getHeight()
								/ 2)) {
					position = i;
					break;
				} else {
					if (!balls[i].isVisible()) {
						balls[i].setVisible(true);
					}
				}
			}

			for (int i = balls.length - 1; i >= offset; i--) {
				if (i >= position) {
					if (balls[i].isVisible()) {
						balls[i].setVisible(false);
					}

				}
			}

		}
	}
}
