/*
 * Drives boss levels through LevelTestBase. One test plays level 3 from the boss's entrance to its
 * defeat and checks that the active level count rises from 3 to 4. The other test fills the boss's
 * progress bars by hand to trigger its attacks that add balls to the board. copy takes a snapshot
 * of the board before an attack, and assertAdded compares the board against it, checking each new
 * ball's type and slot.
 */
package com.mivolia.bubblestar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

/** Boss levels: one from its start to its win, and the boss's attacks. */
public class BossLevelTest extends LevelTestBase {

	/**
	 * Each row array is copied but the Ball objects are shared, which is enough here because only
	 * null or non-null is compared.
	 */
	Ball[][] copy() {
		Ball[][] copy = new Ball[g.board.length][];
		for (int r = 0; r < copy.length; r++) {
			copy[r] = g.board[r].clone();
		}
		return copy;
	}

	/** Checks that the balls added since before are count balls of the given types, on their slots. */
	void assertAdded(Ball[][] before, int count, int[] types) {
		int added = 0;
		for (int r = 0; r < before.length; r++) {
			for (int c = 0; c < 10; c++) {
				Ball ball = g.board[r][c];
				if (ball != null && before[r][c] == null) {
					added++;
					int type = 0;
					for (int i = 0; i < types.length; i++) {
						// Keeps the allowed type that matches, or 0 when none does, so the next
						// assert fails for an unexpected type.
						type = types[i] == ball.mValue ? types[i] : type;
					}
					assertEquals(ball.mValue, type);
					// 46 units per column, odd rows shifted right by 23, and rows 40 apart from
					// -46; row 1, column 0 gives x 23, y -86.
					assertEquals(c * 46 + r % 2 * 23, ball.getX(), 0.01);
					assertEquals(-r * 40 - 46, ball.getY(), 0.01);
				}
			}
		}
		assertEquals(count, added);
	}

	@Test
	public void bossLevelFromStartToWin() {
		Utilities.info.x_active_count = 3;
		BubbleStar.mapToGame(new GameScreen(3));
		frames(2);
		g = (GameScreen) screen();
		assertFalse(g.gameState.isBossShow);
		Ball boss = g.boss.getBossBall();
		assertEquals(g.ballsPanel, boss.getParent());
		assertEquals(101, boss.mValue);
		// The boss is centred at x 240, the middle of the 480-wide stage.
		assertEquals(240, g.ballsPanel.getX() + boss.getCenterX(), 0.01);
		assertNotNull(g.boss.bossHpGroup.getStage());
		assertNotNull(g.boss.progressBar.getStage());
		seconds(2.5f);
		assertTrue(g.gameState.isBossShow);
		board();
		// Each hit takes one hp: the first leaves 1, the second leaves 0 and finishes the level.
		shoot(1, 240, 600);
		assertEquals(1, g.boss.current_hp);
		assertEquals(Assets.heart[1],
				((TextureRegionDrawable) g.boss.bossHpGroup.hpImages[1].getDrawable()).getRegion());
		assertEquals(0, count());
		shoot(1, 240, 600);
		assertEquals(0, g.boss.current_hp);
		assertTrue(g.gameState.isFinished);
		assertNotNull(find(Assets.complete_bg));
		assertEquals(4, Utilities.info.x_active_count);
	}

	@Test
	public void sepAndLargeAttacksButNoLargeOneWhileAShotFlies() {
		play(44);
		Boss boss = g.boss;
		Ball[][] before = copy();
		// Set just below full so the next frame's update can complete the bar; the 0.6 s wait lets
		// the added balls settle.
		boss.progressBar.sepProgress = 0.9999f;
		frames(1);
		seconds(0.6f);
		assertAdded(before, boss.currentBossSepNums, boss.currentBossSepSkill);
		touch(MotionEvent.ACTION_DOWN, 240, 600);
		touch(MotionEvent.ACTION_UP, 240, 600);
		assertNotNull(g.flyBall);
		boss.progressBar.larProgress = 1;
		frames(3);
		// A shot is in flight, so the large attack is held back even though its bar is full.
		assertEquals(0, boss.lar_num);
		// Waits up to 60 frames, about 2 s, for the shot to land.
		for (int i = 0; i < 60 && g.flyBall != null; i++) {
			frames(1);
		}
		before = copy();
		for (int i = 0; i < 30 && boss.lar_num == 0; i++) {
			frames(1);
		}
		assertEquals(1, boss.lar_num);
		// isRunFly stays true while the attack's balls fly in and clears once they settle.
		assertTrue(g.gameState.isRunFly);
		seconds(0.6f);
		assertFalse(g.gameState.isRunFly);
		assertAdded(before, boss.currentBossLarNums[0], boss.currentBossLarSkill[0]);
	}
}
