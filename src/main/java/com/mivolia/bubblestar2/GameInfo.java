package com.mivolia.bubblestar2;

/**
 * The player's progress, saved as JSON in local info.txt: the highest open level (from 0), gold,
 * props and the best result of each level.
 */
public class GameInfo {
	public int x_active_count;
	public int x_gold;
	public int x_bombNum;
	public int x_steelNum;
	public int x_bombUnlock;
	public int x_steelUnlock;
	public int x_HP;
	public LevInfo[] levs;

	public int getStarsInLevel(int level) {
		// level counts from 0; it must be below levs.length.
		return levs[level].starNum;
	}

	public int getScoreInLevel(int level) {
		return levs[level].score;
	}

	public int getTotalScore() {
		int total = 0;
		for (int i = 0; i < levs.length; i++) {
			total += levs[i].score;
		}
		return total;
	}

	/**
	 * Best score and best stars are kept apart, so the stars may come from a different run than
	 * the score.
	 */
	public void saveScore(int totalBall, int level, int score, boolean success) {
		if (score > levs[level].score) {
			levs[level].score = score;
		}
		int stars = Utilities.ScoreToStars(totalBall, level, score, success);
		if (stars > levs[level].starNum) {
			levs[level].starNum = stars;
		}
	}

	/**
	 * Passing the highest open level opens the next one, up to the last level.
	 */
	public void updateLevs(int level) {
		// Only passing the highest open level moves it on; replaying an earlier level changes
		// nothing. It stops at max_level - 1, the last index.
		if (level == x_active_count && x_active_count < Settings.SpeNums.max_level - 1) {
			x_active_count++;
		}
	}

	public static class LevInfo {
		public int level;
		public int score;
		public int starNum;

		public LevInfo() {
		}

		public LevInfo(int level) {
			this.level = level;
		}
	}
}
