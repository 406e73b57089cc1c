/*
 * Holds the game's fixed tuning data: screen size, level and game-state codes, per-level tables
 * read by Utilities, preference keys, and the numeric ids for bubble types. Array contents can be
 * changed at runtime even where the field is final, and some arrays are not final at all. prefs is
 * opened in the static initializer, so Gdx.app must already exist when this class is first
 * touched.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	public static final boolean TEST_MODE = false;
	public static final String TAG = "BubbleShoot";
	public static final String atlapath = "atlas/";
	public static final String bgpath = "bg/";
	public static final int WIDTH = 480;
	public static final int HEIGH = 800;
	public static final int KEY_LEVEL = 0;
	public static final int BIRD_LEVEL = 1;
	public static final int FRUIT_LEVEL = 2;
	public static final int BOSS_LEVEL = 3;

	/**
	 * The three game-state codes are distinct single bits: 1, 2 and 4.
	 */
	public static final int GAME_PAUSE = 1;
	public static final int GAME_PASS = 2;
	public static final int GAME_FAIL = 4;

	public static final int LEADERBOARD = 0x2;
	public static final int ACHIEVEMENTS = 0x3;
	public static final int START_POS = 575;
	public static final int HORIZONTAL_MARGIN = 0;
	public static final int BOTTOM_MARGIN = 79;
	public static final int EVERY_GOLD = 20;
	public static final int RETAIN_ROWS = 50;
	public static final int CANDY_PADDING = 0;
	public static final int DONOTHING = 1;
	public static final int leftwall = 0;
	public static final int rightwall = 480;
	public static final int PUSHUP_DISTANCE = 20;
	/**
	 * Entries are compared with x_active_count + 1, so they are 1-based level numbers.
	 * getUnlockStars reads UnlockStar at the same index, and getCurrentLarlevOrder and
	 * getBossLevelOrder search this table.
	 */
	public static final int[] BossLevel = { 6, 13, 21, 30, 39, 49, 59, 70, 81,
			93, 105, 118 };
	/**
	 * ScoreToStars scans from the end: a score at or above the full target gives 3 stars, one at
	 * or above 60% gives 2, and any non-negative score on a pass gives 1.
	 */
	public static float[] starNumRate = { 0, 0.6f, 1 };
	/**
	 * getLeftBall takes the first KeyLevels entry above the level and returns LeftBalls at that
	 * index: level 15 gives index 2 and 40 balls. If no entry is higher, index 0 and 20 are used.
	 */
	public static final int[] KeyLevels = { 5, 10, 20, 70, 85, 100, 120, 130 };
	public static final int[] LeftBalls = { 20, 30, 40, 50, 60, 80, 70, 110 };
	public static final int[] UnlockStar = { 6, 8, 10, 12, 15, 16, 18, 19, 21,
			23, 26, 30, 32 };
	/**
	 * Seconds per HP refill, indexed by info.x_HP: 180, 270, 360 and so on up to 990. convertTime
	 * counts down from these values.
	 */
	public static final int[] hpNeedTimes = { 60 * 3, 60 * 4 + 30, 60 * 6,
			60 * 7 + 30, 60 * 9, 60 * 10 + 30, 60 * 12, 60 * 13 + 30,
			60 * 15, 60 * 16 + 30 };
	/**
	 * getRewardGold clamps the login-day count to this length: day 3 gives 350, and day 7 gives
	 * 600.
	 */
	public static final int[] RewardGolds = { 100, 200, 350, 450, 600 };
	public static float[][] DropSpeeds = { { 0.4f, 0.15f }, { 0.55f, 0.2f },
			{ 0.7f, 0.25f } };
	/**
	 * Each entry is 100·n + 1, giving 101 through 1401 for n = 1 to 14.
	 */
	public static final int bosses[] = { 100 * 1 + 1, 100 * 2 + 1,
			100 * 3 + 1, 100 * 4 + 1, 100 * 5 + 1, 100 * 6 + 1, 100 * 7 + 1, 100 * 8 + 1,
			100 * 9 + 1, 100 * 10 + 1, 100 * 11 + 1, 100 * 12 + 1, 100 * 13 + 1, 100 * 14 + 1,
			};
	public final static String pref_file = "BubbleShoot";
	// preference item keys
	public final static String PAUSE_WINDOW = "pause_window";
	public final static String BEST_SCORE = "best_score";
	public static final String EXIT_DIALOG = "exit_dialog";
	public static final String MUSIC_ON = "music_on";
	public static final String SOUND_ON = "sound_on";
	public static final String LEVEL_WINDOW = "level_window";
	public static final String CONTINUE_LOGIN_DAYS = "continue_login_days";
	public static final String LAST_LOGIN_TIME = "last_login_time";
	public static final String HP_SECOND = "hp_second";
	public static final String CURRENT_HP = "current_hp";
	public static final String SHOW_PROMPT = "lock_hp_prompt";
	/**
	 * Opened once at class initialization; the sound, music and best-score helpers in Utilities
	 * read and flush this shared instance.
	 */
	public static Preferences prefs = Gdx.app.getPreferences(pref_file);
	/**
	 * Each list extends the previous one with more SpeBubs ids, growing from one entry to six.
	 */
	public static int[] shootSpeBall1 = { SpeBubs.mul };
	public static int[] shootSpeBall2 = { SpeBubs.mul,
			SpeBubs.bomb_s };
	public static int[] shootSpeBall3 = { SpeBubs.mul,
			SpeBubs.bomb_s, SpeBubs.steel_s };
	public static int[] shootSpeBall4 = { SpeBubs.mul,
			SpeBubs.bomb_s, SpeBubs.ice, SpeBubs.bubV };
	public static int[] shootSpeBall5 = { SpeBubs.mul,
			SpeBubs.bomb_s, SpeBubs.ice, SpeBubs.bubV,
			SpeBubs.steel };
	public static int[] shootSpeBall6 = { SpeBubs.mul,
			SpeBubs.bomb_s, SpeBubs.ice, SpeBubs.bubV,
			SpeBubs.steel, SpeBubs.black };
	public static int[] rateLev = { 3, 10, 20, 1000, 56, 70, };
	public static float[] bossTime = { 0.1f, 0.2f, 0.25f, 0.3f };
	public static int[] unlockLevel = { 4, 9 };

	/**
	 * The bubble id ranges are each five wide, matching color_type: base 1–5, split 6–10, dye
	 * 11–15 and fruit 16–20.
	 */
	public static class SpeNums {
		static final float emit_time = 0.15f;
		static final int color_type = 5;
		static final int scoreSingle = 100;
		static final int speedRatio = 5;
		static final int baseFirst = 1;
		static final int baseLast = 5;
		static final int dyeFirst = 11;
		static final int dyeLast = 15;
		static final int fruitFirst = 16;
		static final int fruitLast = 20;
		static final int splitFirst = 6;
		static final int splitLast = 10;
		static final int birdFirst = 70;
		static final int birdLast = 83;
		static final int combo_time = 2;
		static final int fall_time = 2;
		static final int fall_down = 5;
		static final int moveup_speed = 800;
		static final int steel_line = 0;
		static final int freeze_time = 5;
		static final int addscore = 50;
		static final int balls_top = 800;
		static final int max_level = 150;
		static final int max_world = 4;
		static final int levels_every_world = 32;
		static final int max_hp = 10;
		static final int revive_gold = 200;
	}

	/**
	 * Every y line is an offset from warnline_y (199): fast 703, normal 559, slow 370, slow_warn
	 * 299 and fail 219.
	 */
	public static final class LinePots {
		public static final int fast_down = 6;
		public static final int warnline_y = 199;
		public static final int fast_y = warnline_y + 504;
		public static final int normal_y = warnline_y + 360;
		public static final int slow_y = warnline_y + 171;
		public static final int fail_y = warnline_y + 20;
		public static final int slow_warn = warnline_y + 100;
	}

	/**
	 * bomb works out to 31 and black to 35. Each "_s" id sits 30 above its plain form: bubV 26→56,
	 * ice 29→59, steel 30→60, bomb 31→61 and wave 37→67.
	 */
	public static class SpeBubs {
		static final int mul = 25;
		static final int bomb = SpeNums.dyeFirst + 4 * 5;
		static final int bomb_s = 61;
		static final int bubV = 26;
		static final int bubV_s = 56;
		static final int ice = 29;
		static final int ice_s = 59;
		static final int steel = 30;
		static final int steel_s = 60;
		static final int plate1 = 27;
		static final int plate2 = 28;
		static final int black = SpeNums.dyeLast + 4 * 5;
		static final int bubGold = 34;
		static final int bubDoor = 38;
		static final int bubS = 39;
		static final int ques = 32;
		static final int empty = 33;
		static final int energy = 36;
		static final int wave = 37;
		static final int wave_s = 67;
		static final int bubKey = 40;
		static final int down = 41;
		static final int bubAdd = 42;
		static final int thorn = 43;
		static final int thunder = 44;
		static final int bubIce = 45;
		static final int bird = 100;
	}

}
