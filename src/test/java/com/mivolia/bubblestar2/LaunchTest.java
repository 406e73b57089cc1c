/*
 * Starts the app, lets 30 frames pass for loading, and checks that the menu opens with its actors
 * in a fixed order. Each actor is described by its class name and, for an Image with an atlas
 * region, the region name plus its index when it has one. The list is printed with positions and
 * sizes and then compared as one string.
 */
package com.mivolia.bubblestar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The launch job: MainActivity starts BubbleStar, which loads the assets and opens the menu. Prints
 * what the menu shows (the README's start command runs this test).
 */
public class LaunchTest extends GameTestBase {

	@Test
	public void mainActivityOpensTheMenu() {
		// Thirty frames of 1/30 s make one second of game time.
		frames(30);
		assertTrue(screen() instanceof MenuScreen);
		List<String> shown = new ArrayList<String>();
		for (Actor actor : stage().getActors()) {
			String region = "";
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
				AtlasRegion atlasRegion = (AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
				// A negative index marks a region that is not part of an indexed sequence, so no
				// brackets are added.
				region = atlasRegion.name + (atlasRegion.index >= 0 ? "[" + atlasRegion.index + "]" : "");
			}
			shown.add(actor.getClass().getSimpleName() + " " + region);
			System.out.println("menu: " + actor.getClass().getSimpleName() + " " + region + " at ("
					+ (int) actor.getX() + ", " + (int) actor.getY() + ") " + (int) actor.getWidth() + "x"
					+ (int) actor.getHeight());
		}
		// The last actor is a plain Group with no region, so its entry ends in a space.
		assertEquals("[Image menu_bg, BubbleButton title, BeatButton play, MyImageButton btn_rate[0], "
				+ "MyImageButton btn_rank[0], CheckButton btn_sound[0], CheckButton btn_music[0], Group ]", shown.toString());
	}
}
