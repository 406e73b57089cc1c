/*
 * Image button that shows its down drawable while pressed. On release inside its bounds it plays
 * the select sound and adds its action to itself. Dragging outside shows the up image again, so
 * sliding off the button cancels the press. While disabled it shows a given region and skips both
 * image changes and the action, though touchDown still returns true.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MyImageButton extends Image {
	Drawable touchup;
	Drawable touchdown;
	Action action=null;
	boolean enable=true;
	MyImageButton mybutton = this;
	public MyImageButton(Drawable up, Drawable down) {
		super(up);
		touchup = up;
		touchdown = down;
		addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				if(enable)
				setDrawable(touchdown);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
				if(enable){
				if (mybutton.hit(x, y, true) != null) {
					setDrawable(touchdown);
				} else {
					setDrawable(touchup);
				}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(enable){
				if (mybutton.hit(x, y, true) != null && action != null) {
					Utilities.playSound(Assets.sound_select);
					mybutton.addAction(action);
				}
				setDrawable(touchup);
				}
			}

		});
	}

	/**
	 * Uses the first two regions as up and down; passing fewer than two fails on the index.
	 */
	public MyImageButton(TextureAtlas.AtlasRegion... atlasRegions) {
		this(new TextureRegionDrawable(atlasRegions[0]),
				new TextureRegionDrawable(atlasRegions[1]));
	}

	/**
	 * The same region is used for both states, so pressing shows no visual change.
	 */
	public MyImageButton(TextureAtlas.AtlasRegion atlasRegion) {
		this(new TextureRegionDrawable(atlasRegion),
				new TextureRegionDrawable(atlasRegion));
	}

	public MyImageButton(TextureAtlas.AtlasRegion atlasRegion,
			TextureAtlas.AtlasRegion atlasRegion2) {
		this(new TextureRegionDrawable(atlasRegion),
				new TextureRegionDrawable(atlasRegion2));
	}

	public void setAction(Action action) {
		this.action = action;
	}
	
	/**
	 * The disabled region replaces the current drawable; setEnable restores the up drawable, not
	 * the previous one.
	 */
	public void setDisable(TextureRegion region){
		enable=false;
		setDrawable(new TextureRegionDrawable(region));
	}
	
	public void setEnable(){
		enable=true;
		setDrawable(touchup);
	}

}
