package com.mivolia.bubblestar2;

/**
 * Shot chances for BallEmitter's pool: the pool's last entries are the band's special balls, 5
 * percent each, and its colours share the rest evenly.
 */
public class RateInfo {
	final int SPE_RATE = 5;
	int[][] speBalls = { {}, Settings.shootSpeBall1, Settings.shootSpeBall2,
			Settings.shootSpeBall3, Settings.shootSpeBall4,
			Settings.shootSpeBall5, Settings.shootSpeBall6 };

	/**
	 * Cumulative percentages, one per pool entry, the last one 100. For example band 2 with a pool
	 * of 3 colours and its 2 specials gives {30,60,90,95,100}.
	 */
	public float[] getShootRate(int band, int poolSize) {
		// A band outside the special-ball table gives an empty array.
		if (band < 0 || band >= speBalls.length) {
			return new float[0];
		}
		int speNum = speBalls[band].length;
		int colorNum = poolSize - speNum;
		float[] rates = new float[poolSize];
		for (int i = 0; i < poolSize; i++) {
			if (i < colorNum) {
				// Colours split what the specials leave: band 2 has 2 specials, so 90 is spread
				// over 3 colours as 30, 60, 90.
				rates[i] = (100f - speNum * SPE_RATE) * (i + 1) / colorNum;
			} else {
				// Counts back 5 from 100 per special: 95, then 100.
				rates[i] = 100 - (poolSize - 1 - i) * SPE_RATE;
			}
		}
		return rates;
	}
}
