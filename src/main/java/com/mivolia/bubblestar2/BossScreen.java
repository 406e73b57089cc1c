/*
 * Builds the boss selection map from twelve level groups, whose starting levels are listed in
 * large_level. Each group is shown either as a boss icon with its star total or as a lock. show
 * finds the furthest unlocked group from Utilities.info.x_active_count, and touching an unlocked
 * icon opens MapScreen at that group's first level. The back button and the BACK key return to
 * MenuScreen. hide disposes the stage, so show rebuilds it each time.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class BossScreen implements Screen {

	MyStage mStage;
	MyImageButton btn_back;
	final int[][] pos = { { 219, 723 }, { 61, 696 }, { 162, 614 },
		{ 305, 610 }, { 372, 525 }, { 235, 478 }, { 222, 350 }, { 95, 345 },
		{ 166, 250 }, { 329, 255 }, { 353, 143 }, { 214, 139 } };
	 /**
	  * Start level of each group; the next entry minus one is the group's last level.
	  */
	 static final int[] large_level = {0,4,12,
		 22,33,45,58,
		 70,83,97,112,
		 128,150,1000};
	
	static public int getLargeLevel(int current_level) {
		int lar = 0;
		// Finds the first start above the level and steps back one. For example, level 15 first
		// falls below 22 at index 3, which gives group 2.
		for (int i = 0; i < large_level.length; i++) {
			if (current_level < large_level[i]) {
				lar = i - 1;
				break;
			}
		}
		// Levels from 150 to 999 reach index 12, which this caps to group 11. Levels of 1000 or
		// more match no entry, so lar stays 0.
		if(lar>11)lar=11;
		return lar;
	}

	static public int getStartLevel(int lar) {
		return large_level[lar];
	}

	static public int getEndLevel(int lar) {
		return large_level[lar + 1] - 1;
	}
	static public String getStars(int lar) {
		int start_level = getStartLevel(lar);
		int end_level = getEndLevel(lar);
		int nums = 0;
		for(int i= start_level;i<=end_level;i++){
			nums+=Utilities.info.getStarsInLevel(i);
		}
		// Allows three stars per level. For example, group 2 covers levels 12 to 21 and shows
		// earned/30.
		return nums+"/"+(end_level-start_level+1)*3;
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
		mStage = new MyStage(Settings.WIDTH, Settings.HEIGH,
				false);
		mStage.addActor(new Image(Assets.map_bg));
		int current_lar = getLargeLevel(Utilities.info.x_active_count);
		for (int i = 11; i >=0; i--) {
			if (i <= current_lar) {
				String bossNum = i + 1 + "";
				Image boss_bg = new Image(Assets.boss_bg);
				// The atlas key is the group number followed by "01", so group 0 uses "101".
				Image boss = new Image(Assets.ball.get(bossNum + "01"));
				boss_bg.setPosition(pos[i][0]-18, pos[i][1]-20);
				boss.setPosition(pos[i][0], pos[i][1]);
				ImageFont starnum = new ImageFont(Assets.mapStarHash, 0.8F);
				starnum.setText(getStars(i));
				Image star = new Image(Assets.map_star);
				starnum.setPosition(pos[i][0]-20, pos[i][1]-39);
				star.setPosition(starnum.getRight(), starnum.getY());
				mStage.addActor(starnum);
				mStage.addActor(star);
				mStage.addActor(boss_bg);
				mStage.addActor(boss);
				final int level = i;
				ClickListener listener = new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
											 int pointer, int button) {
						// Returning true claims the touch, so touchUp is then delivered to this
						// listener.
						super.touchDown(event, x, y, pointer, button);
						return true;
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
										int pointer, int button) {
						super.touchUp(event, x, y, pointer, button);
						Utilities.playSound(Assets.sound_select);
						BubbleStar.mGame.setScreen(new MapScreen(getStartLevel(level)));
					}
				};
				boss.addListener(listener);
					
				// The current group also gets a marker sharing the same listener, so touching the
				// marker opens the same map.
				if (i == current_lar) {
					BubbleGroup current = new BubbleGroup(Assets.current,true);
					current.setPosition(pos[i][0]+5, pos[i][1]+15);
					current.addListener(listener);
					mStage.addActor(current);
				}

			} else {
				Image lock = new Image(Assets.lock);
				lock.setPosition(pos[i][0], pos[i][1]-10);
				mStage.addActor(lock);
			}
		}
		btn_back = new MyImageButton(Assets.btn_back);
		btn_back.setPosition(10, 85);
		btn_back.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				BubbleStar.mGame.setScreen(new MenuScreen());
				return true;
			}
		});
		mStage.addActor(btn_back);
		mStage.setMyKeyAction(new MyStage.MyKeyAction() {

			@Override
			public void keyDownAction(int keyCode) {
				if (keyCode == Keys.BACK) {
					BubbleStar.mGame.setScreen(new MenuScreen());
				}
			}
		});

		// The stage must be the input processor for the listeners and the key action to receive
		// events.
		Gdx.input.setInputProcessor(mStage);
		Utilities.playBgMusic(Assets.music_bgmain);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void hide() {
		dispose();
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
