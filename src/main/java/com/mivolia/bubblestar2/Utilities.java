/*
 * Static helpers shared across screens: scene2d action factories for shake, shine and pop-in
 * effects; sound and music playback gated by the prefs flags; JSON loading of level files; loading
 * and saving of the player's GameInfo; and arithmetic on the Settings tables for stars, rewards,
 * key levels and boss levels. info is the shared progress record. It must be assigned, for example
 * from getGameinfo, before convertTime or submitScore is called, because both dereference it.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;

public class Utilities {
	/**
	 * Shared player progress; saveGameinfo writes nothing while this is null.
	 */
	public static GameInfo info;

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public static void log(String msg) {
		Gdx.app.log("BubbleSaga", msg);
	}

	public static void setTouchTrack(final Actor actor) {
		setTouchTrack(actor, new Vector2(0, 0));
	}

	public static void setTouchTrack(final Actor actor, final Vector2 offset) {
		// Every existing listener is removed, so click handlers stop working while the actor is
		// draggable.
		actor.clearListeners();
		actor.addListener(new InputListener() {
			float startx, starty;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startx = x;
				starty = y;
				Gdx.app.log("guojs", "down:x=" + (actor.getX() - offset.x)
						+ "  y=" + (actor.getY() - offset.y));
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Touch coordinates are actor-local, so after each translate the grab point is
				// back under the pointer and startx/starty stay valid for the whole drag.
				actor.translate(x - startx, y - starty);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Gdx.app.log("guojs", "up:x=" + (actor.getX() - offset.x)
						+ "  y=" + (actor.getY() - offset.y));
			}
		});
	}

	public static Action getBubbleShake() {
		// The random 3–6 s delay is drawn once per call, so every repeat of the loop waits the
		// same time. The x deltas (-0.1+0.2-0.15+0.1-0.05) and y deltas both sum to 0, so each
		// wobble ends at the starting scale.
		float delay=MathUtils.random()*3+3;
		return Actions.forever(Actions.delay(delay,Actions.sequence(Actions.scaleBy(-0.1f, 0.1f, 0.2f, Interpolation.sine),
				Actions.scaleBy(0.2f, -0.2f, 0.2f, Interpolation.sine),
				Actions.scaleBy(-0.15f, 0.15f, 0.2f, Interpolation.sine),
				Actions.scaleBy(0.1f, -0.1f, 0.1f, Interpolation.sine),
				Actions.scaleBy(-0.05f, 0.05f, 0.1f, Interpolation.sine))));
	}

	public static Action getAnimalShake() {
		float delay=MathUtils.random()*10+3;
		float rate=0.1f;
		float time=0.2f;
		// The delay is 3–13 s, fixed per call. The five steps last 0.4+0.4+0.4+0.2+0.2 = 1.6 s,
		// and the x and y deltas each cancel to zero.
		return Actions.forever(Actions.delay(delay,Actions.sequence(Actions.scaleBy(-rate, rate, time*2, Interpolation.sine),
				Actions.scaleBy(rate*2, -rate*2, time*2, Interpolation.sine),
				Actions.scaleBy(-rate, rate, time*2, Interpolation.sine),
				Actions.scaleBy(rate, -rate, time*1, Interpolation.sine),
				Actions.scaleBy(-rate, rate, time*1, Interpolation.sine))));
	}
	public static Action getShineAction(){
		float rate=0.1f;
		float time=0.5f;
		// Each 1 s cycle grows 10% while fading to full alpha, then shrinks back while fading out,
		// so scale returns to its start.
		return Actions.forever(Actions.sequence(
			Actions.parallel(Actions.scaleBy(rate, rate, time, Interpolation.sineIn),Actions.alpha(1, time, Interpolation.sineIn)),
			Actions.parallel(Actions.scaleBy(-rate, -rate, time, Interpolation.sineOut),Actions.alpha(0, time, Interpolation.sineOut))
			));
	}
	
	public static Action getBeatAction(){
		float rate=0.1f;
		float time=0.5f;
		return Actions.forever(Actions.sequence(
				Actions.scaleBy(rate, rate, time, Interpolation.sineIn),
				Actions.scaleBy(-rate, -rate, time, Interpolation.sineOut)
				));
	}
	public static Action getBombShake() {
		// MathUtils.random(int,int) is inclusive, so each amplitude is a whole number from 3 to 7
		// pixels.
		float px = MathUtils.random(3,7);
		float py = MathUtils.random(3,7);
		float time=0.05f;
		// The six 0.05 s moves sum to zero on both axes (x: -0.5+1-1+0.7+0.5-0.7), so the actor
		// ends where it began after 0.3 s.
		return Actions.sequence(Actions.moveBy(-px*0.5f, py,time),
		Actions.moveBy(px, -py*0.5f,time), Actions.moveBy(-px*1f, -py*1f,time),
		Actions.moveBy(0.7f*px, -0.7f*py,time),Actions.moveBy(0.5f*px, py,time),Actions.moveBy(-0.7f*px, 0.2f*py,time));
	}

	public static Action getScaleUpAction() {
		// Starting from scale 1: the actor is hidden and dropped to scale 0, shown after 0.3 s,
		// overshoots to 1.1 and settles back to 1.0.
		return Actions.sequence(Actions.visible(false),
				Actions.scaleBy(-1, -1), 
				Actions.delay(0.3f, Actions.visible(true)),
				Actions.scaleBy(1.1f, 1.1f, 0.2f, Interpolation.sine),
				Actions.scaleBy(-0.1f, -0.1f, 0.1f, Interpolation.sine));
	}

	/**
	 * The button starts from the stored flag, which defaults to on. Each press flips it and writes
	 * the new isActivited value to prefs at once.
	 */
	public static void initSoundBtn(final CheckButton btn_sound) {
		// set initial state
		btn_sound.setCheck(Settings.prefs.getBoolean(Settings.SOUND_ON, true));

		// action
		btn_sound.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				// toggle the checked state
				btn_sound.setCheck(!btn_sound.isActivited);

				// save the setting
				Settings.prefs.putBoolean(Settings.SOUND_ON,
						btn_sound.isActivited);
				Settings.prefs.flush();
				return true;
			}
		});
	}

	public static void initMusicBtn(final CheckButton btn_music) {
		// set initial state
		btn_music.setCheck(Settings.prefs.getBoolean(Settings.MUSIC_ON, true));

		// action
		btn_music.setAction(new Action() {

			@Override
			public boolean act(float delta) {
				// toggle the checked state
				btn_music.setCheck(!btn_music.isActivited);

				// save the setting
				Settings.prefs.putBoolean(Settings.MUSIC_ON,
						btn_music.isActivited);
				// Turning music on starts the main loop only if it is not already playing; turning
				// it off pauses and then stops it.
				if (btn_music.isActivited) {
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
	}

	/**
	 * Gated by SOUND_ON, which defaults to on; loopSound uses the same check.
	 */
	public static void playSound(Sound sound) {
		if (Settings.prefs.getBoolean(Settings.SOUND_ON, true))
			sound.play();
	}

	public static void loopSound(Sound sound) {
		if (Settings.prefs.getBoolean(Settings.SOUND_ON, true))
			sound.loop();
	}

	/**
	 * Not gated, so a looping sound can still be stopped after sound is switched off.
	 */
	public static void stopSound(Sound sound) {
		sound.stop();
	}

	public static void playBgMusic(Music music) {
		if (Settings.prefs.getBoolean(Settings.MUSIC_ON, true)) {
			// Null-safe, and a track that is already playing is not restarted; volume is set to
			// half each time it starts.
			if (music != null && !music.isPlaying()) {
				music.setLooping(true);
				music.setVolume(0.5f);
				music.play();
			}
		}
	}

	/**
	 * Only pauses, so a later playBgMusic call resumes the track rather than starting it over.
	 */
	public static void stopMusic(Music music) {
		if (music != null) {
			if (music.isPlaying()) {
				music.pause();
			}
		}
	}

	public static Level getLevelData(int lev) {
		// Level 12 reads level/level12.txt from the internal assets; calNum runs on the parsed
		// level before it is returned.
		FileHandle fileHandle = Gdx.files.internal("level/level" + lev + ".txt");
		String levelData = fileHandle.readString();
		Json json = new Json();
		Level level = json.fromJson(Level.class, levelData);
		level.calNum();
		return level;
	}

	public static GameInfo getGameinfo() {
		// Reads info.txt from local storage; a missing file makes readString throw.
		FileHandle fileHandle = Gdx.files.local("info.txt");
		String data = fileHandle.readString();
		Json json = new Json();
		GameInfo.LevInfo[] newLevels;

		GameInfo gameinfo = json.fromJson(GameInfo.class, data);
		// levs is padded to max_level (150). When null, all 150 entries are new. When short, for
		// example 120 saved, entries 0–119 are kept and 120–149 are created. Arrays of 150 or more
		// are left as they are.
		if (gameinfo.levs == null) {
			newLevels = new GameInfo.LevInfo[Settings.SpeNums.max_level];
			for (int i = 0; i < Settings.SpeNums.max_level; i++) {
				newLevels[i] = new GameInfo.LevInfo(i);
			}
			gameinfo.levs = newLevels;
		} else if (gameinfo.levs.length < Settings.SpeNums.max_level) {
			newLevels = new GameInfo.LevInfo[Settings.SpeNums.max_level];
			for (int i = 0; i < Settings.SpeNums.max_level; i++) {
				if (i < gameinfo.levs.length) {
					newLevels[i] = gameinfo.levs[i];
				} else {
					newLevels[i] = new GameInfo.LevInfo(i);
				}

			}
			gameinfo.levs = newLevels;
		}

		return gameinfo;
	}

	public static void saveGameinfo() {
		Json json = new Json();
		FileHandle fileHandle = Gdx.files.local("info.txt");
		if (info != null) {
			// Overwrites the file instead of appending.
			fileHandle.writeString(json.toJson(info), false);
		}
	}
	
	public static void submitScore(){
		int old_score = Settings.prefs.getInteger(Settings.BEST_SCORE, 0);
		int currentScore = info.getTotalScore();
		// The best total is stored and flushed before the request handler is told, and only when
		// it beats the saved value.
		if (currentScore > old_score) {
			Settings.prefs.putInteger(Settings.BEST_SCORE, currentScore);
			Settings.prefs.flush();
			BubbleStar.myRequestHandler.submitScore(currentScore);
		}
	}

	public static void showBallCountInLevel(int start, int end) {
		// The range is inclusive; each level's count of birdFirst (id 70) bubbles goes to the log.
		for (int i = start; i <= end; i++) {
			Level level = getLevelData(i);
			Gdx.app.log(i + "==", level.getBallNum(Settings.SpeNums.birdFirst) + "");
		}
	}

	public static int getBirdCount(int currentLev) {
		// Returns 2 plus the index of the first key level above currentLev: level 15 gives 2+2 =
		// 4, and level 4 gives 2. If no key level is higher, it stays 2.
		int keyCount=2;
		for(int i=0;i<Settings.KeyLevels.length;i++){
			if(Settings.KeyLevels[i]>currentLev){
				keyCount+=i;
				break;
			}
		}
		return keyCount;
	}

	public static int getLeftBall(int currentLev, int totalBall) {
		int index=0;
		for(int i=0;i<Settings.KeyLevels.length;i++){
			if(currentLev<Settings.KeyLevels[i]){
				index=i;
				break;
			}
		}
		return Settings.LeftBalls[index];
	}

	public static void setCenterOrigin(Actor actor) {
		// The centre origin makes scale actions grow from the middle; ScrollLevelView sets it
		// before its click pulse.
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
	}

	public static void setScreenCenter(Actor actor) {
		actor.setPosition((Settings.WIDTH - actor.getWidth()) / 2,
				(Settings.HEIGH - actor.getHeight()) / 2);
	}

	public static void setParentCenterX(Actor actor, float y) {
		// The actor must already have a parent, because getParent() is dereferenced;
		// setParentCenterY needs the same.
		actor.setPosition((actor.getParent().getWidth() - actor.getWidth()) / 2,
				y);
	}

	public static void setParentCenterY(Actor actor, float x) {
		actor.setPosition(x,
				(actor.getParent().getHeight() - actor.getHeight()) / 2);
	}

	public static Image getBgImage(String name) {
		return new Image(getBgTextureRegion(name));
	}

	public static TextureRegion getBgTextureRegion(String name) {
		return new TextureRegion(getBgTexture(name));
	}

	public static Texture getBgTexture(String name) {
		// Each call loads a new Texture from bg/ with linear filtering. The caller owns it and
		// must dispose it.
		Texture texture = new Texture(Gdx.files.internal(Settings.bgpath+ name));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}
	public static int getRewardGold(int days){
		// days must be at least 1, because day 0 would index -1. Values above 5 are clamped to the
		// last reward.
		int unlockDays=days>Settings.RewardGolds.length?Settings.RewardGolds.length:days;
		return Settings.RewardGolds[unlockDays-1];
	}
	
	public static String convertTime(int lastTime){
		// With x_HP 0 and 65 seconds passed, 180-65 = 115 leaves "01:55"; both parts are
		// zero-padded to two digits.
		int lefttime=Settings.hpNeedTimes[info.x_HP]-lastTime;
		int left=lefttime/60;
		int right=lefttime%60;
		String leftString = left<10?("0"+left):(""+left);
		String rightString= right<10?("0"+right):(""+right);
		return leftString+":"+rightString;
	}
	public static boolean isBossLevel(int x_active_count){
		for(int i=0;i<BossScreen.large_level.length;i++){
			// large_level is compared with the 1-based level number, as in the Settings tables.
			if(x_active_count+1==BossScreen.large_level[i]){
				return true;
			}
		}
		return false;
	}
	
	public static int getUnlockStars(int x_active_count){
		for(int j=0;j<Settings.BossLevel.length;j++){
			if(x_active_count+1==Settings.BossLevel[j]){
				return Settings.UnlockStar[j];
			}
		}
		return 0;
	}
	
	public static boolean isBirdLevel(int x_active_count){
		return true;
	}
	
	public static int getCurrentLarlevOrder(int x_active_count){
		int order = 0;
		// Finds the highest boss level already passed and cycles the result through 1–5. Active
		// count 14 (level 15) passes BossLevel[1] = 13, so order 2 gives 3. Levels up to 6 give 1.
		for (int i = (Settings.BossLevel.length - 1); i >= 0; i--) {
			if (x_active_count + 1 > Settings.BossLevel[i]) {
				order = i + 1;
				break;
			}
		}
		return order % 5 + 1;
	}
	public static int getBossLevelOrder(int x_active_count){
		int order = 0;
		for(int i=0;i<Settings.BossLevel.length;i++){
			// Returns the matching index, or 0 when nothing matches, which is the same as a match
			// on the first boss.
			if(x_active_count+1==Settings.BossLevel[i]){
				order=i;
			}
		}
		return order;
	}
	public static int getBirdLevelOrder(int x_active_count){
		return 0;
	}
	
	public static void MEM_LOG() {
	}
	
	public static int goodTips(int bombAmount){
		int linkPicNum = 1;
		// Maps the size of a cleared group to a tip tier: under 6 gives 1, 6–7 gives 2, and so on
		// up to 14 or more, which gives 6.
		if (bombAmount >= 4 && bombAmount <= 5) {
			linkPicNum = 1;
		} else if (bombAmount >= 6 && bombAmount <= 7) {
			linkPicNum = 2;
		} else if (bombAmount >= 8 && bombAmount <= 9) {
			linkPicNum = 3;
		} else if (bombAmount >= 10 && bombAmount <= 11) {
			linkPicNum = 4;
		} else if (bombAmount >= 12 && bombAmount <= 13) {
			linkPicNum = 5;
		} else if (bombAmount >= 14) {
			linkPicNum = 6;
		}
		return linkPicNum;
	}
	
	public static int ScoreToStars(int totalBall, int level, int gameScore, boolean isSuccess) {
		int starNum = 0;
		// A failed game always scores 0 stars. Example: 30 balls on level 5 gives a target of
		// 30·65·10 = 19500; a score of 12000 passes 60% (11700), so it earns 2 stars.
		if (isSuccess) {
			for (int i = Settings.starNumRate.length-1; i >=0 ; i--) {
				if (gameScore >= getLevelScore(totalBall, level) * Settings.starNumRate[i]){
					starNum = i+1;
					break;
				}
			}
		}
		return starNum;
	}
	public static int getLevelScore(int total,int level){
		int baseNum=0;
		// Levels 0–19 add the level number to 60. Levels 20–99 use 67 + 2 per block of 20, so
		// level 45 gives 71. Any other value uses 65 + 3 per block of 50, so level 120 gives 71.
		if(level>=0&&level<20){
			baseNum=60+level;
		}else if(level>=20&&level<100){
			baseNum=67+(level/20)*2;
		}else{
			baseNum=65+(level/50)*3;
		}
		return total*baseNum*10;
	}
	public static void signin(){
		// signin and showLeaderBoard differ only in the flag passed to signIn.
		BubbleStar.myRequestHandler.signIn(false);
	}
	public static void showLeaderBoard(){
		BubbleStar.myRequestHandler.signIn(true);
	}
}
