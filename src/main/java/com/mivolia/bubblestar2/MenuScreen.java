/*
 * Main menu. Each show makes the ad overlay visible and rebuilds the stage with the title, play,
 * leaderboard, rate, sound and music controls. BACK goes to the activity's exit path. A pending
 * daily reward is shown once. Pausing saves game info, and hiding disposes the stage.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuScreen implements Screen {

	MyStage mStage;

	@Override
	public void render(float delta) {
		Utilities.MEM_LOG();
		mStage.act();
		mStage.draw();
	}

	@Override
	public void show() {
		BubbleStar.myRequestHandler.showAds();
		mStage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);
		Image img_bg = new Image(Assets.menu_bg);
		mStage.addActor(img_bg);
		BubbleButton title = new BubbleButton(Assets.title);
		// Centres the title horizontally by placing it at half the width left over beside it.
		title.setFirstPosition((Settings.WIDTH - title.getWidth()) / 2, 440);
		title.setBubbleLike(true);
		title.setRatio(0.003f);

		BeatButton btn_play = new BeatButton(Assets.play, new Action() {

			@Override
			public boolean act(float arg0) {
				BubbleStar.mGame.setScreen(new BossScreen());
				return true;
			}
		});
		float x = (Settings.WIDTH - btn_play.getWidth()) / 2;
		btn_play.setPosition(x, 300);

		MyImageButton btn_rank = new MyImageButton(Assets.rank);
		btn_rank.setPosition(62, 120);
		btn_rank.setAction(new Action() {

			@Override
			public boolean act(float arg0) {
				Utilities.showLeaderBoard();
				return true;
			}
		});

		MyImageButton btn_rate = new MyImageButton(Assets.rate);
		// The bottom row is chained left to right from btn_rank at x 62, each control 20 units
		// past the previous one's right edge. The positions therefore depend on this order.
		btn_rate.setPosition(btn_rank.getRight() + 20, btn_rank.getY());
		btn_rate.setAction(new Action() {

			@Override
			public boolean act(float arg0) {
				BubbleStar.myRequestHandler.rate();
				return true;
			}
		});

		mStage.addActor(title);
		mStage.addActor(btn_play);
		mStage.addActor(btn_rate);
		mStage.addActor(btn_rank);

		CheckButton soundButton = new CheckButton(Assets.sound);
		Utilities.initSoundBtn(soundButton);
		soundButton.setPosition(btn_rate.getRight() + 20, btn_rank.getY());
		CheckButton musicButton = new CheckButton(Assets.music);
		Utilities.initMusicBtn(musicButton);
		musicButton
				.setPosition(soundButton.getRight() + 20, soundButton.getY());

		mStage.addActor(soundButton);
		mStage.addActor(musicButton);
		mStage.setMyKeyAction(new MyStage.MyKeyAction() {

			@Override
			public void keyDownAction(int keycode) {
				if (keycode == Keys.BACK) {
					BubbleStar.myRequestHandler.exit();
				}
			}
		});

		// Origins are centred before the scale actions are added, so each control grows from its
		// middle.
		Utilities.setCenterOrigin(btn_rank);
		Utilities.setCenterOrigin(btn_rate);
		Utilities.setCenterOrigin(soundButton);
		Utilities.setCenterOrigin(musicButton);

		btn_rank.addAction(Utilities.getScaleUpAction());
		btn_rate.addAction(Utilities.getScaleUpAction());
		soundButton.addAction(Utilities.getScaleUpAction());
		musicButton.addAction(Utilities.getScaleUpAction());

		// -1 means no reward is due. Resetting the value after adding the popup stops it from
		// showing again when the menu returns.
		if (BubbleStar.myRequestHandler.getLoginTime() != -1) {
			mStage.addActor(PopWindow.showDailyReward(BubbleStar.myRequestHandler.getLoginTime()));
			BubbleStar.myRequestHandler.setLoginTime(-1);
		}

		Gdx.input.setInputProcessor(mStage); // 开始侦听输入

		Utilities.playBgMusic(Assets.music_bgmain);
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		Utilities.saveGameinfo();

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		mStage.dispose();

	}

}
