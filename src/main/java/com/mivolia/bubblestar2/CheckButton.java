/*
 * An on/off image button. setCheck changes both the flag and the shown region. A tap plays the
 * select sound and runs the action from setAction.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * On/off button: region 0 shows on, region 1 off. The action runs on a tap.
 */
public class CheckButton extends Image {
	/**
	 * Starts true to match the on region that the constructor shows.
	 */
	boolean isActivited = true;
	TextureRegionDrawable on;
	TextureRegionDrawable off;
	Action action = null;

	public CheckButton(AtlasRegion[] regions) {
		// regions needs at least two entries.
		super(regions[0]);
		on = new TextureRegionDrawable(regions[0]);
		off = new TextureRegionDrawable(regions[1]);
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With no action set, a tap does nothing, not even a sound.
				if (action != null) {
					Utilities.playSound(Assets.sound_select);
					addAction(action);
				}
			}
		});
	}

	public void setCheck(boolean check) {
		isActivited = check;
		setDrawable(check ? on : off);
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
