/*
 * Tests the world map, the level map and the data behind them. Each screen test sets fields on the
 * shared Utilities.info, opens a screen through open(), and turns the stage back into one string.
 * That string is built by walking the actors and matching their drawables or atlas region names,
 * so a whole layout is checked by a single assertEquals. Taps at fixed stage points then move
 * between screens, checked by the screen's class. The remaining tests call BossScreen's static
 * region maths, ImageFont sizing and GameInfo's score and unlock rules directly.
 */
package com.mivolia.bubblestar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The world map (BossScreen), the level map (MapScreen with ScrollLevelView), the screen changes
 * between them, and the rules they rest on.
 */
public class MapTest extends GameTestBase {

	/**
	 * Works only for an Image whose drawable is a TextureRegionDrawable holding an AtlasRegion;
	 * any other actor throws ClassCastException. The name and index of that region are what the
	 * assertions compare.
	 */
	static AtlasRegion region(Actor actor) {
		return (AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
	}

	/** The text an ImageFont shows, read back from its images. */
	static String text(Actor font, HashMap<String, TextureRegionDrawable> map) {
		String text = "";
		// Each child image's drawable is compared by identity with every value in map. A child
		// with no match adds nothing, and two keys sharing one drawable would both be added in
		// HashMap order.
		for (Actor image : ((Group) font).getChildren()) {
			for (Map.Entry<String, TextureRegionDrawable> entry : map.entrySet()) {
				if (entry.getValue() == ((Image) image).getDrawable()) {
					text += entry.getKey();
				}
			}
		}
		return text;
	}

	/**
	 * One frame after setScreen lets the new screen build its stage before the test reads it.
	 */
	void open(Screen screen) {
		BubbleStar.mGame.setScreen(screen);
		frames(1);
	}

	@Test
	public void worldMapShowsTheOpenRegionsAndOpensTheirLevelMaps() {
		// Region totals below come from these stars. Region 0 is levels 0 to 3, so 4 × 3 = 12
		// stars with level 0's 3 lit gives 3/12. Region 1 is levels 4 to 11, so 8 × 3 = 24 with
		// level 5's 2 gives 2/24.
		Utilities.info.x_active_count = 12;
		Utilities.info.levs[0].starNum = 3;
		Utilities.info.levs[5].starNum = 2;
		open(new BossScreen());
		String shown = "";
		// Actors are read in stage order, and only three kinds add text: ImageFont text, the
		// BubbleGroup's rounded position as the current marker, and ball or lock images with their
		// region index when above 0.
		for (Actor actor : stage().getActors()) {
			if (actor instanceof ImageFont) {
				shown += text(actor, Assets.mapStarHash) + " ";
			} else if (actor instanceof BubbleGroup) {
				shown += "current(" + (int) actor.getX() + "," + (int) actor.getY() + ") ";
			} else if (actor instanceof Image && region(actor).name.matches("ball|lock")) {
				shown += region(actor).name + (region(actor).index > 0 ? region(actor).index : "") + " ";
			}
		}
		// Twelve regions in all: nine show a lock, three show a star count and a ball.
		assertEquals("lock lock lock lock lock lock lock lock lock 0/30 ball301 current(167,629) "
				+ "2/24 ball201 3/12 ball101 ", shown);
		// Tapping a locked region changes nothing.
		tap(258, 491); // region 5's lock
		assertTrue(screen() instanceof BossScreen);
		// Region 1's map opens at level 4, its first level.
		tap(84, 719); // region 1's boss
		assertEquals(4, ((MapScreen) screen()).mLevel);
		tap(50, 115); // back
		assertTrue(screen() instanceof BossScreen);
		// The current marker opens the level map at x_active_count, here 12.
		tap(187, 644); // the current marker
		assertEquals(12, ((MapScreen) screen()).mLevel);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(screen() instanceof BossScreen);
		tap(50, 115);
		assertTrue(screen() instanceof MenuScreen);
		open(new BossScreen());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(screen() instanceof MenuScreen);
	}

	@Test
	public void levelMapShowsItsLevelsAndStartsAnOpenOne() {
		// With x_active_count 6, level indices 4 to 6 are open; saveScore gives index 4 a score of
		// 6000.
		Utilities.info.x_active_count = 6;
		Utilities.info.saveScore(10, 4, 6000, true);
		open(new MapScreen(4));
		// Region numbers are shown one-based: region 1 reads 2.
		assertEquals("2", text(stage().getActors().get(1), Assets.levelHash));
		// The first stage actor holds a ScrollPane as its child 1, whose widget has one group per
		// level.
		Group view = (Group) ((ScrollPane) ((Group) stage().getActors().first()).getChildren().get(1)).getWidget();
		String shown = "";
		for (Actor panel : view.getChildren()) {
			Group group = (Group) panel;
			// Each panel is put in front of the ones before, so the string runs from the last
			// child to the first. A panel whose first image has region index 1 is locked.
			// Otherwise the three star images' indices are summed, each unlit star counting 1, and
			// level index 4 is labelled 5.
			shown = (region(group.getChildren().first()).index == 1 ? "locked" : text(group.getChildren().get(1),
					Assets.levelScoreHash) + ":" + text(group.getChildren().get(5), Assets.levelScoreHash) + ":"
					+ (region(group.getChildren().get(2)).index + region(group.getChildren().get(3)).index
							+ region(group.getChildren().get(4)).index)) + " " + shown;
		}
		// level:best score:unlit stars (region 1 is levels 4..11; 6000 of 6400 is two stars)
		assertEquals("5:6000:1 6:0:3 7:0:3 locked locked locked locked locked ", shown);
		Actor level4 = view.getChildren().peek();
		// The point (210, 40) inside the panel is turned into stage coordinates so the tap lands
		// on it whatever the scroll position.
		Vector2 centre = level4.localToStageCoordinates(new Vector2(210, 40));
		tap(centre.x, centre.y);
		// Ten frames give the game screen time to finish loading its atlases.
		frames(10);
		assertEquals(4, ((GameScreen) screen()).gameState.current_level);
		// Starting a level swaps the map atlas for the game and effect atlases; gameToMap swaps
		// them back.
		assertTrue(Assets.assetManager.isLoaded("atlas/game_main.txt"));
		assertTrue(Assets.assetManager.isLoaded("atlas/effect.txt"));
		assertFalse(Assets.assetManager.isLoaded("atlas/map.txt"));
		BubbleStar.gameToMap(new MapScreen(4));
		frames(1);
		assertTrue(screen() instanceof MapScreen);
		assertTrue(Assets.assetManager.isLoaded("atlas/map.txt"));
		assertFalse(Assets.assetManager.isLoaded("atlas/game_main.txt"));
		assertFalse(Assets.assetManager.isLoaded("atlas/effect.txt"));
	}

	@Test
	public void regionBoundsAndStars() {
		// Region sizes traced from these bounds: region 0 has 4 levels and region 11 runs from 128
		// to 149, which is 22 levels.
		assertEquals(0, BossScreen.getLargeLevel(3));
		assertEquals(1, BossScreen.getLargeLevel(4));
		assertEquals(11, BossScreen.getLargeLevel(149));
		assertEquals(128, BossScreen.getStartLevel(11));
		assertEquals(149, BossScreen.getEndLevel(11));
		Utilities.info.levs[3].starNum = 2;
		Utilities.info.levs[4].starNum = 3;
		// Level 4 belongs to region 1, so only level 3's 2 stars count toward region 0's 12.
		// Region 11's 22 levels give 66.
		assertEquals("2/12", BossScreen.getStars(0));
		assertEquals("0/66", BossScreen.getStars(11));
	}

	@Test
	public void imageFontSkipsMissingCharactersAndReservesItsLength() {
		// 'x' is not in the map, so it draws nothing. The width works out to three characters of 8
		// plus two gaps of 2, which shows the skipped character takes neither a slot nor a gap.
		ImageFont font = new ImageFont(Assets.mapStarHash, 2, 0, 0.5f);
		font.setText("x2/3");
		assertEquals("2/3", text(font, Assets.mapStarHash));
		assertEquals(3 * 8 + 2 * 2, font.getWidth(), 0);
		assertEquals(11, font.getHeight(), 0);
		ImageFont reserved = new ImageFont(Assets.levelScoreHash, 1, 4);
		reserved.setText("7");
		// Room is kept for four characters even though only one is set: 4 × 20 plus 3 gaps of 1 is
		// 83.
		assertEquals(4 * 20 + 3 * 1, reserved.getWidth(), 0);
	}

	@Test
	public void gameInfoKeepsTheBestResultAndOpensTheNextLevelOnce() {
		GameInfo info = Utilities.info;
		// The best score is kept across saves: 7000 replaces 6000, and the later 100 does not
		// lower it.
		info.saveScore(10, 0, 6000, true);
		info.saveScore(10, 0, 7000, false);
		info.saveScore(10, 0, 100, true);
		assertEquals(7000, info.getScoreInLevel(0));
		assertEquals(3, info.getStarsInLevel(0));
		// updateLevs moves x_active_count up by one only when passed the current value, 5 to 6
		// here; at 149 it stays put.
		info.x_active_count = 5;
		info.updateLevs(3);
		assertEquals(5, info.x_active_count);
		info.updateLevs(5);
		assertEquals(6, info.x_active_count);
		info.x_active_count = 149;
		info.updateLevs(149);
		assertEquals(149, info.x_active_count);
	}
}
