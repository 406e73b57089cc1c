/*
 * An image button that starts beating when it is built. Each tap plays the select sound and adds
 * the given action to the button.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Image button that keeps beating; the action runs on a tap.
 */
public class BeatButton extends Image {
	Action mAction;

	public BeatButton(TextureRegion region, Action action) {
		super(region);
		mAction = action;
		Utilities.setCenterOrigin(this);
		addAction(Utilities.getBeatAction());
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Utilities.playSound(Assets.sound_select);
				// The same Action instance is added again on every tap, with this button as its
				// actor.
				addAction(mAction);
			}
		});
	}
}
