/*
 * Holds one ball, whose value picks both its region in Assets.ball and its meaning: steel and ice
 * each have two values. Moving the ball is up to the caller, who sets vx and vy. act then adds
 * them once per call.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * One ball, drawn from Assets.ball by its value. A value without a region draws nothing.
 */
public class Ball extends Image {
	int mValue;
	float vx, vy;
	boolean isFire = false;

	public Ball(int value) {
		super(getDrawable(value));
		mValue = value;
		Utilities.setCenterOrigin(this);
	}

	private static TextureRegionDrawable getDrawable(int value) {
		AtlasRegion region = Assets.ball.get("" + value);
		return region == null ? null : new TextureRegionDrawable(region);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The velocity is added once per frame, not scaled by delta, so vx and vy are pixels per
		// frame.
		translate(vx, vy);
	}

	public void changeColor(int value) {
		mValue = value;
		setDrawable(getDrawable(value));
	}

	@Override
	public Ball clone() {
		// The copy keeps value, position and scale, but starts with zero velocity and isFire
		// false.
		Ball ball = new Ball(mValue);
		ball.setPosition(getX(), getY());
		ball.setScale(getScaleX(), getScaleY());
		return ball;
	}

	public void setVelocity(float vx, float vy) {
		this.vx = vx;
		this.vy = vy;
	}

	// a fired steel ball passes through the balls it touches
	public void fireUp() {
		isFire = true;
	}

	public static boolean isSteel(int value) {
		return value == Settings.SpeBubs.steel || value == Settings.SpeBubs.steel_s;
	}

	public static boolean isIce(int value) {
		return value == Settings.SpeBubs.ice || value == Settings.SpeBubs.ice_s;
	}

	public float getCenterX() {
		// The centre is in the parent's coordinates, taken from the unscaled width and height.
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}
}
