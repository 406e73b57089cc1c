/*
 * Holds per-level boss tables and, for one level chosen at construction, exposes the matching rows
 * and tracks the boss's hit points, centre and ball. The inner ProgressSepBar works as a pair of
 * timers advanced in act each frame. One timer calls GameScreen.bossSepImpl on a fixed period. The
 * other calls bossLarImpl on the schedule in currentBossLarTime and advances lar_num, which
 * getBossLarSkill and getBossLarNum read. BossHp shows the remaining hit points as hearts,
 * refreshed by updateBossHp.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Boss {
	/**
	 * Every table here is indexed by boss level 0 to 13. These two give the starting hit points
	 * and the seconds between periodic attacks.
	 */
	private final int[] bossHp = { 2, 2, 3,3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4 };
	private final int[] bossSepTime = { 12, 12,12,12, 11, 12, 11, 12, 12, 12, 11, 10, 9, 9 };
	private int[] bossSepNums = { 1,1,2,2,2,2,2,2,2,3,3,3,3,4 };
	private int[][] bossSepSkill = {{1,2,3,4,5},{1,2,3,4,5}, 
			{1,2,3,4,5,27},{1,2,3,4,5,27},
			{1,2,3,4,5,27,32},{1,2,3,4,5,27,32},
			{1,2,3,4,5,27,32},
			{1,2,3,4,5,27,32,41},{1,2,3,4,5,27,32,41},
			{1,2,3,4,5,27,32,41},{1,2,3,4,5,27,32,41},
			{1,2,3,4,5,27,32,41},{1,2,3,4,5,27,32,41},
			{1,2,3,4,5,27,32,41},};
	/**
	 * Each row holds cumulative thresholds ending at 100, is the same length as the matching
	 * bossSepSkill row, and is read by getBossSepRate.
	 */
	private int[][] bossSepRate = {{20,40,60,80,100},{20,40,60,80,100}, 
			{18,36,54,72,90,100},{18,36,54,72,90,100},
			{15,30,45,60,75,88,100},{15,30,45,60,75,88,100},{15,30,45,60,75,88,100}, 
			{15,30,45,60,75,85,92,100},{15,30,45,60,75,85,92,100},{15,30,45,60,75,85,92,100},{15,30,45,60,75,85,92,100},
			{15,30,45,60,75,85,92,100},{15,30,45,60,75,85,92,100},{15,30,45,60,75,85,92,100}};
	private int[][] bossClackSkill = {
			{1,2,3,4,5},{1,2,3,4,5},{1,2,3,4,5},{1,2,3,4,5},{1,2,3,4,5},{1,2,3,4,5,32},{1,2,3,4,5,32},{1,2,3,4,5,32},
			{1,2,3,4,5,27},{1,2,3,4,5,27},{1,2,3,4,5,27,32},{1,2,3,4,5,27,32},{1,2,3,4,5,27,32},{1,2,3,4,5,27,32,41},
			};
	
	/**
	 * For each level, the seconds to wait before each large attack in turn. The bossLarSkill and
	 * bossLarNums rows are read at the same lar_num.
	 */
	private int[][] bossLarTime = {{5,5},{5,6},{7,8,9},{7,9,11},{8,10,9},{9,15,14},{8,8,10},{9,9,10},{8,8,9},{14,12,10},{14,12,10,9},{12,11,10,9},{11,10,9,8},{11,10,9,8}};
	private int[][][] bossLarSkill = {{{1,2,3,4},{1,2,3,4}}, //0
													{{1,2,3,5},{1,2,3,5,27}}, //1
													{{2,3,4},{2,3,6,7},{2,4,7,8}}, //2
													{{3,4,6,27,32},{3,4,27,32},{3,4,8,27,32}}, //3											
													{{2,3,4,5},{3,4,5,6,27},{3,4,5,6,27,32}},//4
													{{6,7,8,9,27,32},{6,7,8,9,27,32},{6,7,8,9,27,32}},//5 
													{{41,27,2,3},{41,27,4,5,6},{41,27,2,3}},//6
													{{2,3,4,5,6,27},{2,3,4,5,6,27,32},{2,3,4,5,6,27}},//7
													{{1,3,4,5,8,41},{1,3,4,5,8,41},{32,27,41}},//8
													{{5,6,27},{27,32,6},{2,3,4,5,6,32},{32,27,41}},//9
													{{41,27},{10,11,27,32,41},{2,6,41,32},{2,6,41,32}},//10
													{{10,5,6,41,27,32},{10,11,5,6,41,32},{41,27,2,3},{10,11,12,14,41,32}},//11
													{{10,5,6,41,27,32},{10,11,5,6,41,32},{41,27,2,3},{10,11,12,14,41,32}},//12
													{{10,5,6,41,27,32},{10,11,5,6,41,32},{41,27,2,3},{10,11,12,14,41,32}}};//13

	private int[][] bossLarNums = {{3,3},{3,3},{3,3,2},{3,3,3},{4,3,3},
										{4,3,4},{4,5,4},{5,6,5},{6,3,5},{5,3,6},{5,6,5,6},{6,6,4,6},{6,6,5,6},{6,6,5,7}};
	private int[] bossOutput = {1,2,3,4,5,6,7,8,9,10,11,12,13,14};
	public int[] currentBossSepSkill;
	public int[] currentBossLarTime;
	public int[][] currentBossLarSkill;
	public int[] currentBossSepRate;
	public int[] currentBossClackSkill;
	public int[] currentBossLarNums;
	public int currentBossOutput;
	
	public int currentBossSepTime;
	public int currentBossSepNums;
	/**
	 * Index of the next large attack, advanced only by ProgressSepBar.act.
	 */
	int lar_num = 0;
	public int current_hp;
	public int boss_hp;
	private float centerX;
	private float centerY;
	private Ball mBall;
	public BossHp bossHpGroup;
	public ProgressSepBar progressBar;
	public GameScreen.GameState mGameState;
	public GameScreen mGameScreen;

	public boolean isLastHp() {
		return current_hp == 1;
	}

	public void updateBossHp() {
		// Clearing actions first means a new hit restarts the pulse. scaleTo(1,1) resets the
		// scale, then the ball grows by 0.3 and shrinks back over 0.2 seconds in all.
		getBossBall().clearActions();
		getBossBall().addAction(
				Actions.sequence(Actions.scaleTo(1, 1),
						Actions.scaleBy(0.3F, 0.3F, 0.1F, Interpolation.sineIn),
						Actions.scaleBy(-0.3F, -0.3F, 0.1F, Interpolation.sineOut)));
		current_hp--;
		bossHpGroup.updateHp(current_hp);
	}
	public int getBossSepRate(){
		// MathUtils.random(101) returns an int from 0 to 101, and the first threshold above it
		// picks the index. For example, row {20,40,60,80,100} with a draw of 35 gives index 1.
		// Draws of 100 or 101 pass no threshold and return 0.
		int rand = MathUtils.random(101);
		for(int i=0;i<currentBossSepRate.length;i++){
			if(currentBossSepRate[i]>rand){
				return i;
			}
		}
		return 0;
	}
	/**
	 * bossLevel must be in 0 to 13 or the table lookups throw.
	 */
	public Boss(int bossLevel,
			GameScreen screen) {
		mGameScreen = screen;
		mGameState = mGameScreen.gameState;
		
		boss_hp = bossHp[bossLevel];
		bossHpGroup = new BossHp(boss_hp);
		progressBar = new ProgressSepBar();
		
		current_hp = boss_hp;
		currentBossSepTime = bossSepTime[bossLevel];
		currentBossSepNums = bossSepNums[bossLevel];
		currentBossSepSkill = bossSepSkill[bossLevel];
		currentBossClackSkill = bossClackSkill[bossLevel];
		currentBossSepRate = bossSepRate[bossLevel];
		currentBossLarTime = bossLarTime[bossLevel];
		currentBossLarSkill = bossLarSkill[bossLevel];
		currentBossLarNums = bossLarNums[bossLevel];
		currentBossOutput = bossOutput[bossLevel];
	}
	


	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenter(float x, float y) {
		centerX = x;
		centerY = y;
	}

	public void setBossBall(Ball ball) {
		mBall = ball;
	}

	public Ball getBossBall() {
		return mBall;
	}
 
	public int[] getBossLarSkill() {
		// Reads the row at lar_num, so this is valid only while lar_num is below the row count.
		return currentBossLarSkill[lar_num];
	}

	public int getBossLarNum() {
		return currentBossLarNums[lar_num];
	}
	public class ProgressSepBar extends Actor {
		TextureRegion kuang = new TextureRegion(Assets.game_progress[0]);
		TextureRegion jindutiao = new TextureRegion(Assets.game_progress[1]);
		float larProgress;
		float sepProgress;
		public ProgressSepBar() {
			// Calls the two-argument setBounds below, so width holds the full fill width before
			// act starts narrowing the region.
			setBounds(jindutiao.getRegionWidth(), jindutiao.getRegionHeight());
		}

		float x, y, width, height;

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(kuang, x, y, kuang.getRegionWidth(),
					kuang.getRegionHeight());
			// The fill sits 2 units inside the frame, and its drawn width follows the region width
			// set in act.
			batch.draw(jindutiao, x + 2, y + 2, jindutiao.getRegionWidth(),
					jindutiao.getRegionHeight());
		}

		@Override
		public void act(float delta) {
			if (!mGameState.isGamePause) {
				super.act(delta);
			}
			if(mGameState.isBossShow){
				// Each frame adds 1/(seconds*60), so at 60 frames per second the bar fills in the
				// listed time; for example, 7 seconds takes 420 frames.
				if(!mGameState.isFinished && !mGameState.isGamePause && !mGameState.isIceFlag && lar_num<currentBossLarTime.length){
					larProgress+=1.0F/(currentBossLarTime[lar_num]*60);
					// When full, progress holds at 1 until the state is ready to emit, and only
					// then does the attack fire and lar_num move on. After the last entry,
					// progress stays at 1 and the length check stops further attacks.
					if(larProgress>=1.0F){
						larProgress = 1.0F;
						if(mGameState.isReadyForEmmit()){
							mGameState.isRunFly=true;
							mGameScreen.bossLarImpl();
							lar_num++;
							if(lar_num<currentBossLarTime.length){
								larProgress=0;
							}
						}
					}
				}
			}
			if (!mGameState.isFinished && !mGameState.isGamePause && !mGameState.isIceFlag && mGameState.GameStart) {
				// This timer does not check isBossShow. It runs while the game is started and not
				// paused, frozen or finished. For example, 12 seconds resets after 720 frames.
				sepProgress+=1.0F/(currentBossSepTime*60);
				if(sepProgress>=1.0F){
					sepProgress=0.0F;
					mGameScreen.bossSepImpl();
				}
			}
			// Shrinking the region clips the fill texture to the elapsed share; at sepProgress
			// 0.5, half the width is shown.
			jindutiao.setRegionWidth((int) (width * sepProgress));
		}

		public void setPos(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public void setBounds(float w, float h) {
			width = w;
			height = h;
		}
	}

	public class BossHp extends Group {
		int HP_NUM;
		Image[] hpImages;

		public BossHp(int hp_num) {
			HP_NUM = hp_num;
			hpImages = new Image[hp_num];
			for (int i = 0; i < hp_num; i++) {
				hpImages[i] = new Image(Assets.heart[0]);
				hpImages[i].setPosition(i * hpImages[i].getWidth(), 0);
				addActor(hpImages[i]);
			}
		}

		public void updateHp(int hp) {
			for (int i = 0; i < HP_NUM; i++) {
				// Hearts at index hp and above switch to the second image. With 3 hearts and hp 1,
				// heart 0 stays as it is and hearts 1 and 2 change.
				int atlasNum = (i >= hp) ? 1 : 0;
				hpImages[i].setDrawable(new TextureRegionDrawable(
						Assets.heart[atlasNum]));
			}
		}
	}
}
