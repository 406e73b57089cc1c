/*
 * Builds the game's pop-up windows as scene2d Groups: revive, level target, all-levels-cleared,
 * no-gold, prop unlock, prop purchase, daily login reward, level info, pause, success and fail.
 * Each builder puts a full-screen mask image first, then a background centered on screen, then
 * buttons at fixed pixel offsets from that background. Each button gets an anonymous Action that
 * changes the shared game state, writes preferences, switches screens through BubbleStar, or
 * removes the window from its parent. Most builders return the Group for the caller to attach.
 * showTarget and showLevelWindow attach it themselves. Shared state lives in Utilities.info,
 * Settings.prefs and the GameState passed in.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Holds only static factory methods and keeps no instance state, so every call builds new actors.
 */
public class PopWindow {
	// 弹窗出现时的缩放动画
	public static Action getWindowShowAction() {
		// Overshoot pop: scaleTo goes from the current scale to 1.2 in 0.2 s, then the relative
		// scaleBy of -0.2 lands on 1.0. Callers set scale 0.2 first, so the window grows 0.2 → 1.2
		// → 1.0.
		return Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sineIn),
				Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sineOut));
	}

	// 复活窗口：看视频复活，或关闭后结束游戏
	public static Group showRevive(final GameScreen.GameState gameState) {
		final Group window = new Group();
		// The window group covers the whole virtual screen so its mask child spans the full area.
		window.setSize(Settings.WIDTH, Settings.HEIGH);
		window.addActor(getZhezhao());
		Image bg = new Image(Assets.bg_revive);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);
		MyImageButton btn_watch = new MyImageButton(Assets.btn_watch);
		btn_watch.setPosition(167, 268);
		// The watch button passes both the game state and this window to the platform request
		// handler. The action itself neither removes the window nor changes gameState.
		btn_watch.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				BubbleStar.myRequestHandler.playVideoAd(gameState, window);
				return true;
			}

		});
		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		btn_close.setPosition(359, 511);
		btn_close.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				// gameOver runs while the window is still attached, and only then is the pop-up
				// detached.
				gameState.gameOver(0);
				window.remove();
				return true;
			}

		});
		// Children draw in the order they are added, so the watch button is drawn above the close
		// button.
		window.addActor(btn_close);
		window.addActor(btn_watch);
		return window;
	}

	// 进入某一关卡时显示目标。
	public static void showTarget(Group container, int level) {
		// Only level 0 gets a target dialog. For any other level nothing is added to the
		// container.
		if (level == 0) {
			final Group window = new Group();
			window.addActor(getZhezhao());
			Image dialog_bg = new Image(Assets.fail_bg);
			Utilities.setScreenCenter(dialog_bg);
			window.addActor(dialog_bg);
			Image word_target = new Image(Assets.word_target);
			// Centers the text horizontally inside the dialog: x = bgX + (bgW − wordW) / 2. For
			// example, a 500-wide background at x 70 with a 200-wide word gives 70 + 150 = 220.
			word_target.setPosition(dialog_bg.getX() + (dialog_bg.getWidth() - word_target.getWidth()) / 2,
					dialog_bg.getY() + 65);
			window.addActor(word_target);
			MyImageButton btn_close = new MyImageButton(Assets.btn_close);
			btn_close.setPosition(dialog_bg.getX() + 395, dialog_bg.getY() + 197);
			// removeActor(window) detaches the whole pop-up from its parent, so the mask goes with
			// the dialog.
			btn_close.setAction(Actions.removeActor(window));
			window.addActor(btn_close);
			container.addActor(window);
		}
	}

	/**
	 * Added as the first child of each window so every later child draws over it. It is stretched
	 * to the full virtual screen size.
	 */
	public static Image getZhezhao() {
		Image zhezhao = new Image(Assets.zhezhao);
		zhezhao.setSize(Settings.WIDTH, Settings.HEIGH);
		return zhezhao;
	}

	// 所有关卡通关显示窗口
	public static Group showAllOver() {
		final Group window = new Group();
		window.addActor(getZhezhao());
		Image dialog_bg = new Image(Assets.fail_bg);
		Utilities.setScreenCenter(dialog_bg);
		window.addActor(dialog_bg);
		Image word_nogold = new Image(Assets.word_over);
		word_nogold.setPosition(dialog_bg.getX() + (dialog_bg.getWidth() - word_nogold.getWidth()) / 2,
				dialog_bg.getY() + 116);
		window.addActor(word_nogold);
		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		btn_close.setPosition(dialog_bg.getX() + 398, dialog_bg.getY() + 188);
		// The close button removes only this group. When nested inside another window, as the
		// success window does, the outer window stays.
		btn_close.setAction(Actions.removeActor(window));
		window.addActor(btn_close);
		return window;
	}

	// 没有金币显示窗口
	public static Group showNoGold() {
		final Group window = new Group();
		window.addActor(getZhezhao());
		Image dialog_bg = new Image(Assets.fail_bg);
		Utilities.setScreenCenter(dialog_bg);
		window.addActor(dialog_bg);
		Image word_nogold = new Image(Assets.word_nogold);
		word_nogold.setPosition(dialog_bg.getX() + (dialog_bg.getWidth() - word_nogold.getWidth()) / 2,
				dialog_bg.getY() + 98);
		window.addActor(word_nogold);
		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		btn_close.setPosition(dialog_bg.getX() + 388, dialog_bg.getY() + 198);
		// The no-gold window can be a child of the purchase dialog, so closing it returns to that
		// dialog.
		btn_close.setAction(Actions.removeActor(window));
		window.addActor(btn_close);
		return window;
	}

	// 解锁道具
	public static Group showUlockProp(final int type) {
		// The sound plays when the window is built, not when it is attached.
		Utilities.playSound(Assets.sound_booster_unlocked);
		// 放一个 恭喜解锁道具 的提示
		final Group window = new Group();
		window.addActor(getZhezhao());
		Image dialog_bg = new Image(Assets.fail_bg);
		Utilities.setScreenCenter(dialog_bg);
		window.addActor(dialog_bg);

		Image word = new Image(Assets.word_unlock);
		// Centered on the screen width at a fixed y of 420, not relative to the dialog background.
		word.setPosition((Settings.WIDTH - word.getWidth()) / 2, 420);
		window.addActor(word);

		Image light = new Image(Assets.temp);
		Utilities.setScreenCenter(light);
		light.setY(light.getY() - 20);
		// The light turns once over 4 s, then removes the whole window. This pop-up therefore
		// dismisses itself and has no close button. The action only advances while the light is on
		// a stage.
		light.addAction(Actions.sequence(Actions.rotateBy(360, 4), Actions.removeActor(window)));
		// The rotation pivot is read when the action runs. Setting it after addAction still takes
		// effect before the first turn.
		light.setOrigin(117, 118);
		window.addActor(light);

		// The ball texture key is the decimal string of type, for example type 5 → "5".
		Image prop = new Image(Assets.ball.get("" + type));
		Utilities.setScreenCenter(prop);
		prop.setY(prop.getY() - 20);
		window.addActor(prop);
		return window;
	}

	// 购买道具
	public static Group showBuyPropDialog(final int type) {
		// Costs are indexed 0 for bomb_s and 1 for steel_s. The array is final so the buy action
		// can capture it.
		final int prop_cost[] = { 200, 300 };
		// 第一步 放阴影
		final Group window = new Group();
		window.addActor(getZhezhao());
		Image dialog_bg = new Image(Assets.fail_bg);
		Utilities.setScreenCenter(dialog_bg);
		window.addActor(dialog_bg);

		// 第二步 放叉
		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		btn_close.setPosition(dialog_bg.getX() + 388, dialog_bg.getY() + 198);
		btn_close.setAction(Actions.removeActor(window));
		window.addActor(btn_close);

		// 第三步 放盒子
		Image prop_bg = new Image(Assets.prop_bg);
		prop_bg.setPosition(dialog_bg.getX() + 44, dialog_bg.getY() + 62);
		window.addActor(prop_bg);

		// 第四步 放金额
		Image coin_bar = new Image(Assets.temp);
		coin_bar.setPosition(dialog_bg.getX() + 22, dialog_bg.getY() + 202);
		window.addActor(coin_bar);
		ImageFont coinFont = new ImageFont(Assets.gameLevelHash, 1f);
		coinFont.setPosition(coin_bar.getX() + 72, coin_bar.getY() + 23);
		coinFont.setText(Utilities.info.x_gold + "");
		window.addActor(coinFont);

		ImageFont propNum = new ImageFont(Assets.gameScoreHash, 0.8f);
		// Matches the fixed grant of 2 per purchase in the buy action below.
		propNum.setText("x2");
		propNum.setPosition(prop_bg.getX() + 90, prop_bg.getY() + 50);
		window.addActor(propNum);

		// 第五步 放花费，放图标, 确定购买
		if (type == Settings.SpeBubs.bomb_s) {
			Image prop = new Image(Assets.ball.get("61"));
			prop.setPosition(prop_bg.getX() + 38, prop_bg.getY() + 48);
			ImageFont costFont = new ImageFont(Assets.gameScoreHash, 0.8f);
			costFont.setText(prop_cost[0] + "");
			costFont.setPosition(prop_bg.getX() + 57, prop_bg.getY() + 14);
			Image word = new Image(Assets.word_bomb);
			word.setPosition(dialog_bg.getX() + 189, dialog_bg.getY() + 93);
			window.addActor(prop);
			window.addActor(costFont);
			window.addActor(word);
		} else if (type == Settings.SpeBubs.steel_s) {
			Image prop = new Image(Assets.ball.get("60"));
			prop.setPosition(prop_bg.getX() + 38, prop_bg.getY() + 48);
			ImageFont costFont = new ImageFont(Assets.gameScoreHash, 0.8f);
			costFont.setText(prop_cost[1] + "");
			costFont.setPosition(prop_bg.getX() + 57, prop_bg.getY() + 14);
			Image word = new Image(Assets.word_steel);
			word.setPosition(dialog_bg.getX() + 189, dialog_bg.getY() + 93);
			window.addActor(prop);
			window.addActor(costFont);
			window.addActor(word);
		}
		MyImageButton btn_buy = new MyImageButton(Assets.btn_back);
		btn_buy.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				// Deducts the cost only when gold covers it. For example, a bomb with 250 gold
				// leaves 50, adds 2 bombs and closes. With 150 gold nothing changes and the
				// no-gold window opens inside this one.
				if (type == Settings.SpeBubs.bomb_s && Utilities.info.x_gold >= prop_cost[0]) {
					Utilities.info.x_gold -= prop_cost[0];
					Utilities.info.x_bombNum += 2;
					window.remove();
				} else if (type == Settings.SpeBubs.steel_s && Utilities.info.x_gold >= prop_cost[1]) {
					Utilities.info.x_gold -= prop_cost[1];
					Utilities.info.x_steelNum += 2;
					window.remove();
				} else {
					window.addActor(showNoGold());
				}
				return true;
			}

		});
		btn_buy.setPosition(dialog_bg.getX() + 239, dialog_bg.getY() + 56);
		window.addActor(btn_buy);
		return window;
	}

	public static Group showDailyReward(long nowTime) {
		Utilities.playSound(Assets.sound_use_prop);
		final Group container = new Group();
		container.setSize(Settings.WIDTH, Settings.HEIGH);
		container.addActor(getZhezhao());

		final Group dialog = new Group();
		container.addActor(dialog);

		Image bg_reward = new Image(Assets.temp);
		dialog.setSize(bg_reward.getWidth(), bg_reward.getHeight());
		Utilities.setScreenCenter(dialog);
		dialog.addActor(bg_reward);

		// 判断奖励登录多少天，读取存储的时间，如果超过到了两天以上，则为1天，如果只有1天，那么您就加1
		long oldtime = Settings.prefs.getLong(Settings.LAST_LOGIN_TIME, 0);
		// Integer division by 86400 counts whole days, so nowTime and the stored value must be in
		// seconds. For example, 1.9 days of elapsed time gives 1. When nothing is stored, oldtime
		// is 0, days is huge and the streak starts at 1.
		long days = (nowTime - oldtime) / (24 * 3600);
		int loginDays = 1;
		// A gap of two or more days resets the streak to 1. A gap of exactly one whole day extends
		// the stored streak, so a stored 3 read 30 hours later becomes 4. A gap under a day, or a
		// negative one, also yields 1.
		if (days >= 2) {
			loginDays = 1;
		} else if (days < 2 && days >= 1) {
			int lastdays = Settings.prefs.getInteger(Settings.CONTINUE_LOGIN_DAYS, 0);
			if (lastdays < 0) {
				lastdays = 0;
			}
			loginDays = lastdays + 1;
		}

		// Keeps the uncapped streak for storage. loginDays is capped at 5 for the reward and the
		// highlighted tile, so a streak of 7 is stored as 7 but paid as day 5.
		final int LOGIN_DAY = loginDays;

		if (loginDays >= 5) {
			loginDays = 5;
		}
		int rewardGoldCount = Utilities.getRewardGold(loginDays);
		// Gold is credited and the time and streak are flushed on every call, before any animation
		// runs. The caller decides how often this builder runs.
		Utilities.info.x_gold += rewardGoldCount;
		Settings.prefs.putLong(Settings.LAST_LOGIN_TIME, nowTime);
		Settings.prefs.putInteger(Settings.CONTINUE_LOGIN_DAYS, LOGIN_DAY);
		Settings.prefs.flush();

		Image light = new Image(Assets.temp);
		// Two actions run in parallel on the light. One makes it transparent and spins it forever.
		// The other fades it in after 0.7 s over 0.5 s, holds for 1 s, then fades it out over 0.5
		// s.
		light.addAction(Actions.sequence(Actions.alpha(0), Actions.forever(Actions.rotateBy(360, 4))));
		light.addAction(Actions.sequence(Actions.delay(0.7f, Actions.alpha(1, 0.5f)), Actions.delay(1,
				Actions.alpha(0, 0.5f))));
		light.setOrigin(117, 118);

		// Lays out five tiles at x = 36 + i·(w + 10), so 100-wide tiles sit at 36, 146, 256 and so
		// on. The tile at index loginDays − 1 is named "current", grows by 0.2, plays a sound,
		// shrinks back after 1.4 s, and has the light centered on it.
		for (int i = 0; i < 5; i++) {
			Group reward = getRewardGroup(loginDays, i);
			if (i == loginDays - 1) {
				reward.setName("current");
			}
			reward.setPosition(36 + i * (reward.getWidth() + 10), 90);
			dialog.addActor(reward);
			if (i == loginDays - 1) {
				Utilities.setCenterOrigin(reward);
				reward.addAction(Actions.sequence(Actions.delay(0.7f, Actions.scaleBy(0.2f, 0.2f, 0.3f)),
						new Action() {

							@Override
							public boolean act(float delta) {
								Utilities.playSound(Assets.sound_booster_gain);
								return true;
							}
						}, Actions.delay(1.4f, Actions.scaleBy(-0.2f, -0.2f, 0.3f))));
				light.setPosition(reward.getX() + (reward.getWidth() - light.getWidth()) / 2, reward.getY()
						+ (reward.getHeight() - light.getHeight()) / 2);
			}
		}
		dialog.addActor(light);

		// loginDays is between 1 and 5 here, so exactly one tile carries the name. An index past
		// the child count moves that tile to the end of the list, so it draws above the light as
		// well.
		dialog.findActor("current").setZIndex(10);
		final float dialogY = dialog.getY();
		final float overDistance = 80;
		// The dialog starts at the top edge and falls to dialogY − 80 in 0.4 s, then rises 80 back
		// to dialogY. After 2 s it lifts by 40, then drops by dialogY + height to end at 40 −
		// height. After that the whole container is removed, about 3.2 s in total.
		dialog.setY(Settings.HEIGH);
		dialog.addAction(Actions.sequence(Actions.moveBy(0, dialogY - Settings.HEIGH - overDistance, 0.4f,
				Interpolation.sine), Actions.moveBy(0, overDistance, 0.3f, Interpolation.sine), Actions.delay(2.0f,
				Actions.moveBy(0, overDistance / 2, 0.3f, Interpolation.sine)), Actions.moveBy(0,
				-dialogY - dialog.getHeight(), 0.2f, Interpolation.sineIn), Actions.removeActor(container)));
		return container;
	}

	/**
	 * The group takes the size of its background image, and the coin image is centered
	 * horizontally 10 px above the group's bottom.
	 */
	public static Group getRewardGroup(int currentDay, int dayIndex) {
		Group group = new Group();
		Image reward;
		if (dayIndex == currentDay - 1) {
			reward = new Image(Assets.temp);
		} else {
			reward = new Image(Assets.temp);
		}
		group.setSize(reward.getWidth(), reward.getHeight());
		group.addActor(reward);
		Image rewardGold = new Image(Assets.temp);
		rewardGold.setPosition((group.getWidth() - rewardGold.getWidth()) / 2, 10);
		group.addActor(rewardGold);
		return group;
	}

	public static void showLevelWindow(final Game game, final Group root, final int level) {
		Group windowGroup = new Group();
		// Named so other code can find this window by name in root.
		windowGroup.setName(Settings.LEVEL_WINDOW);
		windowGroup.addActor(getZhezhao());
		Group container = new Group();
		Image levelWindow = new Image(Assets.complete_bg);
		container.setSize(levelWindow.getWidth(), levelWindow.getHeight());
		// The center origin makes the scale-up pop grow around the container's middle instead of
		// its corner.
		Utilities.setCenterOrigin(container);
		Utilities.setScreenCenter(levelWindow);

		ImageFont levelFont = new ImageFont(Assets.addscoreHash, 2, 4);
		levelFont.setText("" + (level + 1));
		levelFont.setPosition(levelWindow.getX() + 235, levelWindow.getY() + 347);
		// btn_close
		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		// Places the close button at the top-right: 10 px in from the right edge and 40 px down
		// from the top.
		btn_close.setPosition(levelWindow.getRight() - btn_close.getWidth() - 10, levelWindow.getTop()
				- btn_close.getHeight() - 40);
		btn_close.setAction(Actions.removeActor(windowGroup));

		container.addActor(levelWindow);
		container.addActor(levelFont);
		container.addActor(btn_close);

		// levs[level] must exist. Earned stars use texture index 0 and the rest index 1, so
		// starNum 2 shows two earned stars and one empty star.
		int starNum = Utilities.info.levs[level].starNum;
		for (int i = 0; i < 3; i++) {
			Image star = new Image(Assets.btn_back[i < starNum ? 0 : 1]);
			star.setPosition(levelWindow.getX() + 80 + star.getWidth() * i, levelWindow.getY() + 225);
			container.addActor(star);
		}

		ImageFont targetfFont = new ImageFont(Assets.addscoreHash, 2, 2, 0.8f);
		targetfFont.setText("" + Utilities.getBirdCount(level));
		targetfFont.setPosition(levelWindow.getX() + 190, levelWindow.getY() + 135);
		container.addActor(targetfFont);

		// 添加play按钮
		MyImageButton btn_play = new MyImageButton(Assets.btn_replay);
		btn_play.setPosition(levelWindow.getX() + (levelWindow.getWidth() - btn_play.getWidth()) / 2,
				levelWindow.getY() + 30);
		container.addActor(btn_play);
		btn_play.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				// Replaces the current screen with a new GameScreen for this level.
				BubbleStar.mGame.setScreen(new GameScreen(level));
				return true;
			}

		});
		// Shrinks the container to 0.2 first so the show action grows it to 1.2 and settles it at
		// 1.0.
		container.setScale(0.2f);
		container.addAction(getWindowShowAction());
		windowGroup.addActor(container);
		root.addActor(windowGroup);
	}

	public static Group showPauseWindow(final GameScreen.GameState gameState) {
		// Reports the pause with a 1-based level number and sets the pause flag. Only resume
		// clears that flag. Restart and menu leave this screen without clearing it.
		BubbleStar.myRequestHandler.gamePause(Settings.GAME_PAUSE, gameState.current_level + 1);
		// 此时处于 暂停状态
		gameState.isGamePause = true;
		final Group window = new Group();
		window.setName(Settings.PAUSE_WINDOW);

		Image zhezhao = getZhezhao();
		window.addActor(zhezhao);

		Image bg = new Image(Assets.pause_bg);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);

		final MyImageButton restart = new MyImageButton(Assets.btn_replay);
		restart.setPosition(bg.getX() + 70, bg.getY() + 128);
		restart.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				BubbleStar.myRequestHandler.gameResume();
				BubbleStar.mGame.setScreen(new GameScreen(gameState.current_level));
				return true;
			}

		});

		MyImageButton menuButton = new MyImageButton(Assets.btn_menu);
		menuButton.setPosition(restart.getRight() + 20, restart.getY());
		menuButton.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				BubbleStar.myRequestHandler.gameResume();
				BubbleStar.gameToMap(new MapScreen(gameState.current_level));
				return true;
			}

		});
		MyImageButton resumeButton = new MyImageButton(Assets.btn_resume);
		resumeButton.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				gameState.isGamePause = false;
				BubbleStar.myRequestHandler.gameResume();
				window.remove();
				return true;
			}

		});
		resumeButton.setPosition(bg.getX() + (bg.getWidth() - resumeButton.getWidth()) / 2, bg.getY() + 25);
		final CheckButton soundButton = new CheckButton(Assets.sound);
		// If the preference was never saved, the button starts checked.
		soundButton.setCheck(Settings.prefs.getBoolean(Settings.SOUND_ON, true));
		soundButton.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				// Flips the check state and then stores the button's resulting isActivited flag,
				// flushing it right away.
				soundButton.setCheck(!soundButton.isActivited);
				Settings.prefs.putBoolean(Settings.SOUND_ON, soundButton.isActivited);
				Settings.prefs.flush();
				return true;
			}

		});
		soundButton.setPosition(bg.getX() + 117, bg.getY() + 205);

		final CheckButton musicButton = new CheckButton(Assets.music);
		musicButton.setCheck(Settings.prefs.getBoolean(Settings.MUSIC_ON, true));
		musicButton.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				musicButton.setCheck(!musicButton.isActivited);
				Settings.prefs.putBoolean(Settings.MUSIC_ON, musicButton.isActivited);
				// Turning music on starts looping playback only if it is not already playing.
				// Turning it off pauses and stops playback only if it is playing.
				if (musicButton.isActivited) {
					if (!Assets.music_bgmain.isPlaying()) {
						Assets.music_bgmain.setLooping(true);
						Assets.music_bgmain.play();
					}
				} else {
					if (Assets.music_bgmain.isPlaying()) {
						Assets.music_bgmain.pause();
						Assets.music_bgmain.stop();
					}
				}
				Settings.prefs.flush();
				return true;
			}

		});
		musicButton.setPosition(soundButton.getRight() + 30, soundButton.getY());

		window.addActor(resumeButton);
		window.addActor(menuButton);
		window.addActor(restart);
		window.addActor(soundButton);
		window.addActor(musicButton);
		return window;
	}

	// 成功界面
	public static Group showSuccessWindow(final GameScreen.GameState gameState) {
		// 将关卡音乐停止
		Utilities.stopMusic(Assets.music_bgmain);
		BubbleStar.myRequestHandler.gamePause(Settings.GAME_PASS, gameState.current_level + 1);
		Utilities.playSound(Assets.sound_success);
		final Group container = new Group();
		Image zhezhao = getZhezhao();
		container.addActor(zhezhao);
		final Group window = new Group();
		Image bg = new Image(Assets.complete_bg);
		window.setSize(bg.getWidth(), bg.getHeight());
		Utilities.setCenterOrigin(window);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);
		// success is true, so earned stars get the delayed fly-in animation.
		Group stars = getStarImage(gameState.totalNum, gameState.current_score, gameState.current_level, true);
		stars.setPosition(bg.getX() + 43, bg.getY() + 385);
		window.addActor(stars);

		// 保存通关信息
		Utilities.info.saveScore(gameState.totalNum, gameState.current_level, gameState.current_score, true);
		Utilities.submitScore();
		Utilities.info.updateLevs(gameState.current_level);
		if (gameState.current_score > gameState.best_score) {
			gameState.best_score = gameState.current_score;
		}

		ImageFont scoreLabel = new ImageFont(Assets.dialogScoreHash, 0.8f);
		scoreLabel.setText(gameState.current_score + "");
		// Centers the label on bgX + 264 by subtracting half its width.
		scoreLabel.setPosition(bg.getX() + 264 - scoreLabel.getWidth() / 2, bg.getY() + 243);

		ImageFont bestScoreLabel = new ImageFont(Assets.dialogScoreHash, 0.8f);
		bestScoreLabel.setText(gameState.best_score + "");
		bestScoreLabel.setPosition(bg.getX() + 264 - bestScoreLabel.getWidth() / 2, bg.getY() + 176);

		window.addActor(scoreLabel);
		window.addActor(bestScoreLabel);

		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		btn_close.setPosition(bg.getX() + 383, bg.getY() + 400);
		btn_close.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				BubbleStar.gameToMap(new MapScreen(gameState.current_level));
				container.remove();
				return true;
			}

		});
		window.addActor(btn_close);

		MyImageButton btn_next = new MyImageButton(Assets.btn_next);
		btn_next.setPosition(bg.getX() + (bg.getWidth() - btn_next.getWidth()) / 2, bg.getY() + 74);
		btn_next.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				// The next button is added only when current_level < 149, so at level 149 the
				// window offers close only.
				if (gameState.current_level < 149) {
					BubbleStar.mGame.setScreen(new GameScreen(gameState.current_level + 1));
					container.remove();
				} else {
					container.addActor(showAllOver());
				}

				return true;
			}

		});
		if (gameState.current_level < 149) {
			window.addActor(btn_next);
		}
		container.addActor(window);
		// Scale is set after the window joins the container but before the show action runs, so
		// the pop starts at 0.2.
		window.setScale(0.2f);
		window.addAction(Actions.sequence(getWindowShowAction(), new Action() {

			@Override
			public boolean act(float delta) {
				return true;
			}

		}));
		return container;
	}

	public static Group showFailWindow(final GameScreen.GameState gameState) {
		Utilities.stopMusic(Assets.music_bgmain);
		BubbleStar.myRequestHandler.gamePause(Settings.GAME_FAIL, gameState.current_level + 1);
		Utilities.playSound(Assets.sound_failure);
		final Group container = new Group();
		final Group window = new Group();
		Image zhezhao = getZhezhao();
		container.addActor(zhezhao);
		container.addActor(window);
		Image bg = new Image(Assets.fail_bg);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);
		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		btn_close.setPosition(bg.getX() + 325, bg.getY() + 284);
		btn_close.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				BubbleStar.myRequestHandler.gameResume();
				BubbleStar.gameToMap(new MapScreen(gameState.current_level));
				return true;
			}
		});
		MyImageButton btn_retry = new MyImageButton(Assets.btn_replay);
		btn_retry.setPosition(bg.getX() + (bg.getWidth() - btn_retry.getWidth()) / 2, bg.getY() + 57);
		btn_retry.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				BubbleStar.myRequestHandler.gameResume();
				BubbleStar.mGame.setScreen(new GameScreen(gameState.current_level));
				container.remove();
				return true;
			}

		});
		window.addActor(btn_close);
		window.addActor(btn_retry);
		ImageFont scoreLabel = new ImageFont(Assets.gameScoreHash, 0.7f);
		scoreLabel.setText(gameState.current_score + "");
		// Centers the score on bgX + 215 by subtracting half the label width.
		scoreLabel.setPosition(bg.getX() + 215 - scoreLabel.getWidth() / 2, bg.getY() + 175);
		window.addActor(scoreLabel);
		// Starts the window 600 px high. It falls 600 in 0.3 s, then bounces up 50 and back down
		// 50, ending at its built position.
		window.setY(window.getY() + 600);
		window.addAction(Actions.sequence(Actions.moveBy(0, -600, 0.3f, Interpolation.sine), Actions.moveBy(0, 50,
				0.1f, Interpolation.sine), Actions.moveBy(0, -50, 0.1f, Interpolation.sine)));
		return container;
	}

	// 先放三颗空星，再在上面叠加获得的星星
	public static Group getStarImage(int total_ball, int score, int level, boolean success) {
		Group container = new Group();
		// Used only for the earned-star size that sizes the container at the end.
		Image temp = new Image(Assets.dialog_star[0]);
		int starNum = Utilities.ScoreToStars(total_ball, level, score, success);
		// Lays out three empty stars at x = i·(w + 10), so 80-wide stars sit at 0, 90 and 180. The
		// middle star is raised 15 px and the outer two are turned ±30° about their centers.
		for (int i = 0; i < 3; i++) {
			Image starImage = new Image(Assets.dialog_star[1]);
			Utilities.setCenterOrigin(starImage);
			float yoffset = 0;
			if (i == 0) {
				starImage.setRotation(30);
			} else if (i == 1) {
				yoffset = 15;
			} else {
				starImage.setRotation(-30);
			}
			starImage.setPosition(i * starImage.getWidth() + i * 10, yoffset);
			container.addActor(starImage);
		}
		for (int i = 0; i < 3; i++) {
			// Draws only the first starNum earned stars, each over the empty star at the same
			// slot.
			if (i < starNum) {
				final Image starImage = new Image(Assets.dialog_star[0]);
				Utilities.setCenterOrigin(starImage);
				float yoffset = 0;
				if (i == 0) {
					starImage.setRotation(30);
				} else if (i == 1) {
					yoffset = 15;
				} else {
					starImage.setRotation(-30);
				}
				starImage.setPosition(i * starImage.getWidth() + i * 10, yoffset);
				if (success) {
					starImage.setVisible(false);
					// Each star jumps 600 up instantly and waits (i + 1)·0.5 s, that is 0.5, 1.0
					// or 1.5 s. It then becomes visible, slides down 600 in 0.3 s and plays a
					// sound. Staying hidden until the delay keeps it from showing while parked
					// above.
					starImage.addAction(new SequenceAction(Actions.moveBy(0, 600),
							Actions.delay(((i + 1) * 0.5f)), new Action() {

								@Override
								public boolean act(float delta) {
									starImage.setVisible(true);
									return true;
								}

							}, Actions.moveBy(0, -600, 0.3f), new Action() {

								@Override
								public boolean act(float delta) {
									Utilities.playSound(Assets.sound_getStars);
									return true;
								}
							}));
				}
				container.addActor(starImage);
			}
		}
		// The size is three star widths by one star height. It does not count the 10 px gaps or
		// the 15 px lift of the middle star.
		container.setSize(temp.getWidth() * 3, temp.getHeight());
		return container;
	}
}
