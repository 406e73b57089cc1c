package com.mivolia.bubblestar2;

import java.util.HashMap;

/**
 * One level file: its type (Settings KEY_LEVEL .. BOSS_LEVEL), its balls as rows from the top
 * (even rows 10 slots, odd rows 9, 0 empty) and the preset first shots (0 is random).
 */
public class Level {
	public int type;
	public int[][] balls;
	public int[] bullet;
	HashMap<Integer, Integer> ballNums = new HashMap<Integer, Integer>();

	/**
	 * Rebuilds the per-value counts from scratch, so calling it again never doubles them. Value 0
	 * marks an empty slot and is not counted.
	 */
	public void calNum() {
		ballNums.clear();
		for (int i = 0; i < balls.length; i++) {
			for (int j = 0; j < balls[i].length; j++) {
				if (balls[i][j] != 0) {
					ballNums.put(balls[i][j], getBallNum(balls[i][j]) + 1);
				}
			}
		}
	}

	/**
	 * A value that never appears gives 0 rather than null.
	 */
	public int getBallNum(int value) {
		Integer num = ballNums.get(value);
		return num == null ? 0 : num;
	}
}
