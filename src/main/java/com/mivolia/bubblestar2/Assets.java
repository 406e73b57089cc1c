/*
 * Holds the game's texture regions, digit drawables, sounds and background music as static fields
 * shared by the screens, all taken from one shared AssetManager. Loading has two steps. First,
 * load, loadMap, loadGameMain and loadMusic only queue files on the manager. Then, once the
 * manager has finished loading them, the matching get method pulls each atlas or sound out and
 * fills the fields from named regions. The map and game atlases can be released with unloadMap and
 * unloadGameMain and queued again later, while dispose releases everything at once.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

/**
 * All members are static, so every screen reads the same fields; a region field stays null, and
 * each array slot stays null, until the get method that fills it has run.
 */
public class Assets {
	//分别资源
	//LoadingScreen
	public static TextureAtlas loadingAtlas;
	/**
	 * Filled only by getLoading, from the loading atlas.
	 */
	public static AtlasRegion loading_bg, word_loading;
	
	//MenuScreen
	public static TextureAtlas menuAtlas;
	public static AtlasRegion title,menu_bg,play, temp;
	/**
	 * Each two-slot array like this one is filled by getMultRegion with the regions stored under
	 * one atlas name at index 0 and index 1; which visual state each index shows is set by the
	 * atlas file, not here.
	 */
	public static AtlasRegion[] rank = new AtlasRegion[2];
	public static AtlasRegion[] sound = new AtlasRegion[2];
	public static AtlasRegion[] music = new AtlasRegion[2];
	public static AtlasRegion[] rate = new AtlasRegion[2];
	
	//MapScreen, dialog
	public static TextureAtlas mapAtlas;
	public static AtlasRegion map_bg, level_bg, boss_bg, current, lock, map_star;
	public static AtlasRegion[] panel = new AtlasRegion[2];
	public static AtlasRegion[] levelstar = new AtlasRegion[2];
	public static AtlasRegion[] btn_back = new AtlasRegion[2];
	/**
	 * Digit drawables keyed by the strings "0" to "9", built by getMultFontRegion from region
	 * indices 0 to 9 of one atlas name, so a number can be drawn by looking up each of its
	 * characters.
	 */
	public static HashMap<String, TextureRegionDrawable> levelHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> levelScoreHash = new HashMap<String, TextureRegionDrawable>();
	/**
	 * Besides the ten digits, getMap also stores the mapStargang region under the key "/".
	 */
	public static HashMap<String, TextureRegionDrawable> mapStarHash = new HashMap<String, TextureRegionDrawable>();
	
	//GameScreen, dialog
	public static TextureAtlas gameMainAtlas;
	/**
	 * Read from its own atlas file, but it is queued, read and released together with
	 * gameMainAtlas by loadGameMain, getGamemain and unloadGameMain.
	 */
	public static TextureAtlas effectAtlas;
	//暂停按钮
	public static AtlasRegion[] btn_pause = new AtlasRegion[2];
	public static AtlasRegion[] btn_swap = new AtlasRegion[2];
	public static AtlasRegion[] btn_menu = new AtlasRegion[2];
	public static AtlasRegion[] btn_next = new AtlasRegion[2];
	public static AtlasRegion[] btn_replay = new AtlasRegion[2];
	public static AtlasRegion[] btn_resume = new AtlasRegion[2];

	//暂停、胜利、失败和复活对话框背景
	public static AtlasRegion pause_bg, complete_bg, fail_bg, bg_revive, next_board;
	public static AtlasRegion bigstar;
	public static AtlasRegion[] btn_close = new AtlasRegion[2];
	
	public static AtlasRegion[] btn_watch = new AtlasRegion[2];
	public static AtlasRegion game_bg, game_top, kuang, prop_bg;
	public static AtlasRegion bubble, sub, plus;
	public static AtlasRegion[] shooter = new AtlasRegion[2];
	public static AtlasRegion left_panel;
	/**
	 * Declares three separate two-slot arrays on one line, each filled in getGamemain.
	 */
	public static AtlasRegion[] mask = new AtlasRegion[2], warnline = new AtlasRegion[2], heart = new AtlasRegion[2];
	public static AtlasRegion top_line;
	
	//开局提示
	public static AtlasRegion ten_ball_left, word_ready, word_go;
	/**
	 * Sized 8 to match the count getGamemain passes for combos; explode, bomb, link and thunder
	 * below are likewise sized to their counts (12, 6, 6, 4), since getMultRegion writes slots 0
	 * to count-1.
	 */
	public static AtlasRegion[] combos = new AtlasRegion[8];

	//道具钱币，提示字样和图
	public static AtlasRegion coin;
	public static AtlasRegion word_nogold, word_unlock, word_bomb, word_steel, word_over, word_target, word_level, 
	word_pause, word_complete, word_best, word_progress, word_score, word_fail;
	public static AtlasRegion prop_plus, prop_bomb, prop_steel, score_bar;
	
	public static AtlasRegion bigskill, littleskill, ball_ice, ball_plus;
	public static AtlasRegion[] game_star = new AtlasRegion[2];
	public static AtlasRegion particle_fire;
	public static AtlasRegion[] dialog_star = new AtlasRegion[2];
	public static AtlasRegion[] game_progress = new AtlasRegion[2];
	/**
	 * Shared by the menu and game atlases under keys that do not overlap: getMenu adds keys "101"
	 * to "1201" and getGamemain adds "1" to "15" plus a fixed set of two-digit keys, so each key
	 * equals the region index it was read with.
	 */
	public static HashMap<String, TextureAtlas.AtlasRegion> ball =  new HashMap<String, TextureAtlas.AtlasRegion>();
	public static HashMap<String, TextureRegionDrawable> addscoreHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> gameScoreHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> gameLevelHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> dialogScoreHash = new HashMap<String, TextureRegionDrawable>();
	public static AtlasRegion[] explode =  new AtlasRegion[12];
	public static AtlasRegion[] bomb =  new AtlasRegion[6];
	public static AtlasRegion[] link =  new AtlasRegion[6];
	public static AtlasRegion[] thunder =  new AtlasRegion[4];
	/**
	 * Filled by getMenu from the menu atlas, not from the game atlases.
	 */
	public static AtlasRegion zhezhao;
	
	//音效
	public static Music music_bgmain;
	/**
	 * sound_bubVCome, sound_iceShoot and sound_bombCome are all read from the same path in
	 * getMusic, so they refer to one Sound object held by the manager.
	 */
	public static Sound sound_bubSpeEnergy, sound_nextBubJump, sound_add, 
		sound_sub, sound_use_prop, sound_bubVCome, sound_bubSpeDye, sound_bubSpeSplit, sound_bubSpeDown, sound_getStars, sound_booster_gain, sound_booster_unlocked, sound_bossCome, sound_bossLarSkill, sound_bossSep, sound_bubComClack, sound_bubComShoot, sound_thunder, sound_bubDel, sound_bubSpeEmpty, sound_bubSpeWave, sound_bubSpeWood, sound_rebound, sound_bubSpeStone, sound_key, sound_bubSpeGold,sound_iceShoot,sound_ice_break,sound_iceScreen,sound_bombCome,sound_bomb,sound_com2,sound_com3,sound_com4,sound_com5, sound_levStart, sound_nearFailLine, sound_failure, sound_success, sound_bird_escape, sound_menu, sound_select;
 
	//资源加载类
	public static AssetManager assetManager = new AssetManager();
	
	/**
	 * Only queues the loading and menu atlases, the map atlas and every sound; nothing is usable
	 * until the manager has finished loading and the get methods have run. The game atlases are
	 * queued separately by loadGameMain.
	 */
	public static void load(){
		//加载界面 menu、音乐
		assetManager.load("atlas/loading.txt", TextureAtlas.class);
		assetManager.load("atlas/menu.txt", TextureAtlas.class);
		loadMap();
		loadMusic();
		// Lets managed textures be reloaded through this manager when the OpenGL context is lost.
		Texture.setAssetManager(assetManager);
	}
	
	public static void loadMap(){
		assetManager.load("atlas/map.txt", TextureAtlas.class);
	}
	
	/**
	 * The atlas is disposed before its path is unloaded. unload skips a path that is not loaded,
	 * and mapAtlas still holds its reference afterwards, so map regions must not be drawn again
	 * until loadMap, loading and getMap have run.
	 */
	public static void unloadMap(){
		disposeMap();
		unload("atlas/map.txt");
	}
	
	public static void loadGameMain(){
		assetManager.load("atlas/game_main.txt", TextureAtlas.class);
		assetManager.load("atlas/effect.txt", TextureAtlas.class);
	}
	
	/**
	 * Same order as unloadMap, for both game atlases; the game region fields keep their references
	 * until getGamemain runs again after a reload.
	 */
	public static void unloadGameMain(){
		disposeGameMain();
		unload("atlas/game_main.txt");
		unload("atlas/effect.txt");
	}

	/**
	 * The manager keys each asset by its path, so every name and extension queued here must match
	 * the path read in getMusic exactly; the music is queued as Music and everything else as
	 * Sound.
	 */
	public static void loadMusic(){
		assetManager.load("sound/bg_music.mp3", Music.class);
		assetManager.load("sound/sound_add.mp3", Sound.class);
		assetManager.load("sound/sound_sub.mp3", Sound.class);
		assetManager.load("sound/sound_use_prop.mp3", Sound.class);
		assetManager.load("sound/sound_bombCome.ogg", Sound.class);
		assetManager.load("sound/sound_bomb.ogg", Sound.class);
		assetManager.load("sound/sound_booster_gain.ogg", Sound.class);
		assetManager.load("sound/sound_booster_unlocked.ogg", Sound.class);
		assetManager.load("sound/sound_bossCome.ogg", Sound.class);
		assetManager.load("sound/sound_bossLarSkill.ogg", Sound.class);
		assetManager.load("sound/sound_bossSep.ogg", Sound.class);
		assetManager.load("sound/sound_bubComClack.mp3", Sound.class);
		assetManager.load("sound/sound_bubComShoot.ogg", Sound.class);
		assetManager.load("sound/sound_thunder.mp3", Sound.class);
		assetManager.load("sound/sound_bubDel.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeDown.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeDye.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeEmpty.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeEnergy.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeGold.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeSplit.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeStone.mp3", Sound.class);
		assetManager.load("sound/sound_bubSpeWave.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeWood.ogg", Sound.class);
		assetManager.load("sound/sound_con2.ogg", Sound.class);
		assetManager.load("sound/sound_con3.ogg", Sound.class);
		assetManager.load("sound/sound_con4.ogg", Sound.class);
		assetManager.load("sound/sound_con5.ogg", Sound.class);
		assetManager.load("sound/sound_failure.ogg", Sound.class);
		assetManager.load("sound/sound_getStars.ogg", Sound.class);
		assetManager.load("sound/sound_iceScreen.ogg", Sound.class);
		assetManager.load("sound/sound_ice_break.mp3", Sound.class);
		assetManager.load("sound/sound_key.ogg", Sound.class);
		assetManager.load("sound/sound_readygo.mp3", Sound.class);
		assetManager.load("sound/sound_rebound.ogg", Sound.class);
		assetManager.load("sound/sound_menu.ogg", Sound.class);
		assetManager.load("sound/sound_nearFailLine.ogg", Sound.class);
		assetManager.load("sound/sound_nextBubJump.ogg", Sound.class);
		assetManager.load("sound/sound_select.ogg", Sound.class);
		assetManager.load("sound/sound_success.mp3", Sound.class);
		assetManager.load("sound/sound_bird_escape.ogg", Sound.class);
	}
	
	/**
	 * Calls assetManager.get without checking isLoaded, so the loading atlas must already be fully
	 * loaded or the manager throws.
	 */
	public static void getLoading(){
		loadingAtlas = assetManager.get("atlas/loading.txt");
		loading_bg = loadingAtlas.findRegion("loading_bg");
		word_loading = loadingAtlas.findRegion("word_loading");
	}
	
	/**
	 * Also unguarded: the menu atlas must be fully loaded before this runs.
	 */
	public static void getMenu(){
		menuAtlas = assetManager.get("atlas/menu.txt");			
		menu_bg = menuAtlas.findRegion("menu_bg");
		title = menuAtlas.findRegion("title");
		play = menuAtlas.findRegion("play");
		zhezhao = menuAtlas.findRegion("zhezhao");
		temp = menuAtlas.findRegion("temp");
		getMultRegion(menuAtlas, rank, "btn_rank", 2);
		getMultRegion(menuAtlas, sound, "btn_sound", 2);
		getMultRegion(menuAtlas, music, "btn_music", 2);
		getMultRegion(menuAtlas, rate, "btn_rate", 2);
		// Reads ball regions with index i*100+1: for i = 1 the key is "101" and the index is 101,
		// and for i = 12 the key is "1201" and the index is 1201.
		for (int i = 1; i < 13; i++) {
			ball.put(i + "01", menuAtlas.findRegion("ball", i*100+1));
		}
	}
	
	public static void getMap(){
		// Does nothing if the map atlas has not finished loading, so it can be called early
		// without throwing, but the map fields then keep their earlier values.
		if(assetManager.isLoaded("atlas/map.txt")){
		mapAtlas = assetManager.get("atlas/map.txt");			
		map_bg = mapAtlas.findRegion("map_bg");
		level_bg = mapAtlas.findRegion("level_bg");
		boss_bg = mapAtlas.findRegion("boss_bg");
		current = mapAtlas.findRegion("current");
		lock = mapAtlas.findRegion("lock");
		map_star = mapAtlas.findRegion("map_star");
		getMultRegion(mapAtlas, btn_back, "btn_back", 2);
		getMultRegion(mapAtlas, panel, "panel", 2);
		getMultRegion(mapAtlas, levelstar, "level_star", 2);
		
		getMultFontRegion(mapAtlas, levelHash, "level", 10);
		getMultFontRegion(mapAtlas, levelScoreHash, "levelScore", 10);
		getMultFontRegion(mapAtlas, mapStarHash, "mapStar", 10);
		// Adds the separator drawable used between numbers, on top of the ten digit keys filled
		// above.
		mapStarHash.put("/", new TextureRegionDrawable(mapAtlas.findRegion("mapStargang")));
		}
	}
	
	public static void getGamemain(){		
		// Only checks game_main.txt, but effect.txt is read further down without a check, so both
		// files queued by loadGameMain must have finished loading.
		if(assetManager.isLoaded("atlas/game_main.txt")){
			gameMainAtlas = assetManager.get("atlas/game_main.txt");	
			getMultRegion(gameMainAtlas, btn_pause, "btn_pause", 2);
			getMultRegion(gameMainAtlas, btn_swap, "btn_swap", 2);
			getMultRegion(gameMainAtlas, btn_menu, "btn_menu", 2);
			getMultRegion(gameMainAtlas, btn_next, "btn_next", 2);
			getMultRegion(gameMainAtlas, btn_replay, "btn_replay", 2);
			getMultRegion(gameMainAtlas, btn_resume, "btn_resume", 2);
			getMultRegion(gameMainAtlas, btn_close, "btn_close", 2);
			getMultRegion(gameMainAtlas, btn_watch, "btn_watch", 2);
			getMultRegion(gameMainAtlas, shooter, "shooter", 2);
			// dialog_star is read from regions named star, while levelstar in getMap uses
			// level_star.
			getMultRegion(gameMainAtlas, dialog_star, "star", 2);
			getMultRegion(gameMainAtlas, mask, "mask", 2);
			getMultRegion(gameMainAtlas, game_progress, "game_progress", 2);
			getMultRegion(gameMainAtlas, warnline, "warnline", 2);
			getMultRegion(gameMainAtlas, heart, "heart", 2);
			complete_bg = gameMainAtlas.findRegion("complete_bg");
			fail_bg = gameMainAtlas.findRegion("fail_bg");
			pause_bg = gameMainAtlas.findRegion("pause_bg");
			bg_revive = gameMainAtlas.findRegion("bg_revive");
			next_board= gameMainAtlas.findRegion("next_board");
			game_bg = gameMainAtlas.findRegion("game_bg");
			bigstar = gameMainAtlas.findRegion("bigstar");
			game_top = gameMainAtlas.findRegion("game_top");
			kuang = gameMainAtlas.findRegion("kuang");
			prop_bg = gameMainAtlas.findRegion("prop_bg");
			top_line = gameMainAtlas.findRegion("top_line");
			score_bar = gameMainAtlas.findRegion("score_bar");
			prop_plus = gameMainAtlas.findRegion("prop_plus");
			ten_ball_left = gameMainAtlas.findRegion("ten_ball_left");
			left_panel = gameMainAtlas.findRegion("left_panel");
			plus = gameMainAtlas.findRegion("plus");
			sub = gameMainAtlas.findRegion("sub");
			prop_bomb = gameMainAtlas.findRegion("prop_bomb");
			prop_steel = gameMainAtlas.findRegion("prop_steel");
			word_ready = gameMainAtlas.findRegion("word_ready");
			word_go = gameMainAtlas.findRegion("word_go");
			coin = gameMainAtlas.findRegion("coin");
			word_nogold = gameMainAtlas.findRegion("word_nogold");
			word_unlock = gameMainAtlas.findRegion("word_unlock");
			word_bomb = gameMainAtlas.findRegion("word_bomb");
			word_steel = gameMainAtlas.findRegion("word_steel");
			word_over = gameMainAtlas.findRegion("word_over");
			word_target = gameMainAtlas.findRegion("word_target");
			word_level = gameMainAtlas.findRegion("word_level");
			word_pause = gameMainAtlas.findRegion("word_pause");
			word_complete = gameMainAtlas.findRegion("word_complete");
			word_best = gameMainAtlas.findRegion("word_best");
			word_progress = gameMainAtlas.findRegion("word_progress");
			word_score = gameMainAtlas.findRegion("word_score");
			word_fail = gameMainAtlas.findRegion("word_fail");
			getMultFontRegion(gameMainAtlas, addscoreHash, "addscore", 10);
			getMultFontRegion(gameMainAtlas, gameScoreHash, "gameScore", 10);
			getMultFontRegion(gameMainAtlas, gameLevelHash, "gameLevel", 10);
			getMultFontRegion(gameMainAtlas, dialogScoreHash, "dialogScore", 10);
			// Adds keys "1" to "15" for region indices 1 to 15; the indices listed after the loop
			// are read one by one, so ball.get(String.valueOf(n)) works only for the numbers
			// listed here and the menu keys.
			for (int i = 1; i < 16; i++) {
				ball.put(i+"", gameMainAtlas.findRegion("ball", i));
			}
			ball.put("25", gameMainAtlas.findRegion("ball", 25));
			ball.put("27", gameMainAtlas.findRegion("ball", 27));
			ball.put("32", gameMainAtlas.findRegion("ball", 32));
			ball.put("33", gameMainAtlas.findRegion("ball", 33));
			ball.put("40", gameMainAtlas.findRegion("ball", 40));
			ball.put("41", gameMainAtlas.findRegion("ball", 41));
			ball.put("44", gameMainAtlas.findRegion("ball", 44));
			ball.put("45", gameMainAtlas.findRegion("ball", 45));
			ball.put("60", gameMainAtlas.findRegion("ball", 60));
			ball.put("61", gameMainAtlas.findRegion("ball", 61));
			// The effect atlas is read inside the same guard, so its fields are filled only when
			// game_main.txt is loaded.
			effectAtlas = assetManager.get("atlas/effect.txt");	
			getMultRegion(effectAtlas, explode, "explode", 12);
			getMultRegion(effectAtlas, bomb, "bomb", 6);
			getMultRegion(effectAtlas, link, "link", 6);
			getMultRegion(effectAtlas, combos, "combos", 8);
			getMultRegion(effectAtlas, thunder, "thunder", 4);
			bigskill = effectAtlas.findRegion("bigskill");
			littleskill = effectAtlas.findRegion("littleskill");
			ball_ice = effectAtlas.findRegion("ball_ice");
			ball_plus = effectAtlas.findRegion("ball_plus");
			bubble = effectAtlas.findRegion("bubble");
			particle_fire = effectAtlas.findRegion("particle_fire");
		}
	}
	
	/**
	 * Writes slot i+bias with the region at index i+bias for i from 0 to count-1; for example,
	 * count 2 and bias 0 fills slots 0 and 1 with indices 0 and 1. The array needs at least
	 * count+bias slots or an ArrayIndexOutOfBoundsException is thrown, and a slot becomes null
	 * when the atlas has no region at that index.
	 */
	public static void getMultRegion(TextureAtlas atlas, AtlasRegion[] region, String key, int count, int bias){
		for (int i = 0; i < count; i++) {
			region[i+bias] = atlas.findRegion(key, i+bias);
		}
	}
	
	/**
	 * Every call in this class uses this form, so array slot and region index are always equal.
	 */
	public static void getMultRegion(TextureAtlas atlas, AtlasRegion[] region, String key, int count){
		getMultRegion(atlas, region, key, count, 0);
	}

	/**
	 * Puts keys "0" up to count-1 as strings; with count 10 this gives "0" to "9", each wrapping
	 * the region at that index. A key that is already present is replaced.
	 */
	public static void getMultFontRegion(TextureAtlas atlas, HashMap<String, TextureRegionDrawable> hashmap, String key, int count){
		for (int i = 0; i < count; i++) {
			hashmap.put(i + "", new TextureRegionDrawable(atlas.findRegion(key, i)));
		}
	}
	
	/**
	 * Unguarded like getLoading: every sound and the music queued by loadMusic must be fully
	 * loaded before this runs.
	 */
	public static void getMusic(){
		music_bgmain = assetManager.get("sound/bg_music.mp3");
		sound_bubSpeEnergy = assetManager.get("sound/sound_bubSpeEnergy.ogg");
		sound_nextBubJump = assetManager.get("sound/sound_nextBubJump.ogg");
		sound_add = assetManager.get("sound/sound_add.mp3");
		sound_sub = assetManager.get("sound/sound_sub.mp3");
		sound_use_prop= assetManager.get("sound/sound_use_prop.mp3");
		// Reads the bombCome file, the same path used for sound_iceShoot and sound_bombCome below.
		sound_bubVCome = assetManager.get("sound/sound_bombCome.ogg");
		sound_bubSpeDye = assetManager.get("sound/sound_bubSpeDye.ogg");
		sound_bubSpeSplit = assetManager.get("sound/sound_bubSpeSplit.ogg");
		sound_bubSpeDown = assetManager.get("sound/sound_bubSpeDown.ogg");
		sound_getStars = assetManager.get("sound/sound_getStars.ogg");
		sound_booster_gain = assetManager.get("sound/sound_booster_gain.ogg");
		sound_booster_unlocked = assetManager.get("sound/sound_booster_unlocked.ogg");
		sound_bossCome = assetManager.get("sound/sound_bossCome.ogg");
		sound_bossLarSkill = assetManager.get("sound/sound_bossLarSkill.ogg");
		sound_bossSep = assetManager.get("sound/sound_bossSep.ogg");
		sound_bubComClack = assetManager.get("sound/sound_bubComClack.mp3");
		sound_bubComShoot = assetManager.get("sound/sound_bubComShoot.ogg");
		sound_thunder = assetManager.get("sound/sound_thunder.mp3");
		sound_bubDel = assetManager.get("sound/sound_bubDel.ogg");
		sound_bubSpeEmpty = assetManager.get("sound/sound_bubSpeEmpty.ogg");
		sound_bubSpeWave = assetManager.get("sound/sound_bubSpeWave.ogg");
		sound_bubSpeWood = assetManager.get("sound/sound_bubSpeWood.ogg");
		sound_rebound = assetManager.get("sound/sound_rebound.ogg");
		sound_bubSpeStone = assetManager.get("sound/sound_bubSpeStone.mp3");
		sound_key = assetManager.get("sound/sound_key.ogg");
		sound_bubSpeGold = assetManager.get("sound/sound_bubSpeGold.ogg");
		sound_iceShoot = assetManager.get("sound/sound_bombCome.ogg");
		sound_ice_break = assetManager.get("sound/sound_ice_break.mp3");
		sound_iceScreen = assetManager.get("sound/sound_iceScreen.ogg");
		sound_bombCome = assetManager.get("sound/sound_bombCome.ogg");
		sound_bomb = assetManager.get("sound/sound_bomb.ogg");
		// The fields sound_com2 to sound_com5 are read from files named sound_con2 to sound_con5.
		sound_com2 = assetManager.get("sound/sound_con2.ogg");
		sound_com3 = assetManager.get("sound/sound_con3.ogg");
		sound_com4 = assetManager.get("sound/sound_con4.ogg");
		sound_com5 = assetManager.get("sound/sound_con5.ogg");
		// The level-start field takes the readygo file.
		sound_levStart = assetManager.get("sound/sound_readygo.mp3");
		sound_nearFailLine = assetManager.get("sound/sound_nearFailLine.ogg");
		sound_failure = assetManager.get("sound/sound_failure.ogg");
		sound_success = assetManager.get("sound/sound_success.mp3");
		sound_bird_escape = assetManager.get("sound/sound_bird_escape.ogg");
		sound_menu = assetManager.get("sound/sound_menu.ogg");
		sound_select = assetManager.get("sound/sound_select.ogg");
	}
	
	/**
	 * The manager is disposed first, which disposes every asset it still holds. After that,
	 * loadingAtlas, menuAtlas and music_bgmain are dereferenced without a null check, so
	 * getLoading, getMenu and getMusic must have run before this, or it throws a
	 * NullPointerException.
	 */
	public static void dispose(){
		assetManager.dispose();
		loadingAtlas.dispose();
		menuAtlas.dispose();
		disposeMap();
		disposeGameMain();
		music_bgmain.dispose();
	}
	
	/**
	 * Safe to call before getMap has run, since disposeAtlas skips a null atlas.
	 */
	public static void disposeMap(){
		disposeAtlas(mapAtlas);
	}
	
	public static void disposeGameMain(){
		disposeAtlas(gameMainAtlas);
		disposeAtlas(effectAtlas);
	}
	
	/**
	 * The isLoaded check makes this a no-op for a path that was never queued or has already been
	 * unloaded.
	 */
	public static void unload(String assets){
		if(assetManager.isLoaded(assets)){
			assetManager.unload(assets);
		}
	}
	
	/**
	 * Skips null, so it can be called for an atlas whose get method never ran.
	 */
	public static void disposeAtlas(TextureAtlas atlas){
		if(atlas != null){
			atlas.dispose();
		}
	}
}
