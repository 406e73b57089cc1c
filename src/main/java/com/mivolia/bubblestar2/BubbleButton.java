/*
 * Shows an image that drifts on a small circle around the point given to setFirstPosition. When
 * bubbleLike is on, it also stretches gently in width. On release it adds the Action given to
 * setAction to itself.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BubbleButton extends Image {
	
	private float circlex;
	private float circley;
	private float radius;
	private float ratio=0.05F;
	/**
	 * MathUtils.random(1) returns the int 0 or 1, so each button starts at one of two phases.
	 */
	private float totalTime = MathUtils.random(1);
    private boolean bubbleLike=false;
	
	public BubbleButton(TextureRegion btn) {
		super(btn);
		// normalDrawable is declared further down, but field initializers run before the
		// constructor body, so it is already set here.
		normalDrawable.setRegion(btn);
		Utilities.setCenterOrigin(this);
		addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (mAction != null) {
					BubbleButton.this.addAction(mAction);
				}

			}

		});
	}

	private Action mAction = null;

	TextureRegionDrawable normalDrawable = new TextureRegionDrawable();

	/**
	 * Call this before the first act, because act positions the button around circlex and circley.
	 * For example, a width of 200 and a ratio of 0.05 give a radius of 10.
	 */
	public void setFirstPosition(float x, float y) {
		super.setPosition(x, y);
		radius = getWidth()*ratio;
		circlex = x;
		circley = y;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		totalTime += delta;
		// float around the first position on a small circle
		setPosition(circlex + radius * MathUtils.sin(totalTime), circley
				+ radius * MathUtils.cos(totalTime));
		if(bubbleLike){
			// The width scale swings between 0.98 and 1.02 while the height stays at 1.
			setScale(1.0F+0.02F*MathUtils.sin(totalTime), 1);
		}
	}
	public void setRatio(float ratio){
		this.ratio = ratio;
		setFirstPosition(circlex, circley);
	}
	public void setAction(Action action) {
		this.mAction = action;
	}
	public void setBubbleLike(boolean bubble){
		this.bubbleLike = bubble;
		if(!bubbleLike){
			setScale(1);
		}
		
	}
}
