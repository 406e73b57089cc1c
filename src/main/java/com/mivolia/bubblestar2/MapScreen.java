/*
 * Level-select screen. It shows a background, a vertically scrolling ScrollLevelView opened at
 * that view's currentY, a one-based scene number and a back button. The button and the BACK key
 * both go to BossScreen. The stage is rebuilt on each show and disposed on hide.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class MapScreen implements Screen {
	static final int INVALID = -1;
	Group group;
	MapScreen mMapScreen;
	MyStage mStage;
	int mLevel = INVALID;
	MyImageButton btn_back;

	/**
	 * mLevel is passed to ScrollLevelView and to BossScreen.getLargeLevel; the no-argument
	 * constructor passes INVALID.
	 */
	public MapScreen(int level) {
		mLevel = level;
		mMapScreen = this;
	}

	public MapScreen() {
		this(INVALID);
	}
	

	@Override
	public void render(float delta) {
		Utilities.MEM_LOG();
		mStage.act();
		mStage.draw();
	}

	@Override
	public void show() {
		BubbleStar.myRequestHandler.gameResume();
		mStage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);
		group = new Group();
		mStage.addActor(group);
		Image img_bg = new Image(Assets.level_bg);
		group.addActor(img_bg);
		ScrollLevelView scrollLevelView = new ScrollLevelView(this, mLevel);
		// The pane is at most HEIGH - 289 tall and shrinks to fit the level view when that view is
		// shorter.
		int max_height = Settings.HEIGH - 289;
		float height = scrollLevelView.getHeight();
		if (!(height < max_height))
			height = max_height;

		float offset = scrollLevelView.currentY;
		ScrollPane scrollPane = new ScrollPane(scrollLevelView);
		scrollPane.setOverscroll(false, false);
		scrollPane.setScrollbarsOnTop(true);
		scrollPane.setSize(Settings.WIDTH, height);
		// Validating first lets the pane work out its scroll range before setScrollY, which clamps
		// to that range. updateVisualScroll then jumps straight to the offset without the
		// smoothing animation.
		scrollPane.validate();
		scrollPane.setScrollY(offset);
		scrollPane.updateVisualScroll();

		// Keeps the pane's top edge at y 690 whatever its height, below the scene number drawn at
		// y 705.
		scrollPane.setPosition(0, 690 - height);

		group.addActor(scrollPane);

		ImageFont scene = new ImageFont(Assets.levelHash, 0.8f);
		scene.setText("" + (BossScreen.getLargeLevel(mLevel) + 1));
		scene.setPosition(290, 705);
		mStage.addActor(scene);

		btn_back = new MyImageButton(Assets.btn_back);
		btn_back.setPosition(10, 85);
		btn_back.setAction(new Action() {

			@Override
			public boolean act(float arg0) {
				BubbleStar.mGame.setScreen(new BossScreen());
				return true;
			}
		});

		mStage.addActor(btn_back);

		mStage.setMyKeyAction(new MyStage.MyKeyAction() {

			@Override
			public void keyDownAction(int keycode) {
				if (keycode == Keys.BACK) {
					BubbleStar.mGame.setScreen(new BossScreen());
				}
			}
		});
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

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		mStage.dispose();

	}

}
