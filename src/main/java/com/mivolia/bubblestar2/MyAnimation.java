/*
 * Image actor that plays a frame animation by swapping its drawable's region each time it draws,
 * timed by the frame delta. Optional behaviours are a press-scale effect, an action run on release
 * inside the actor, pausing, and self-removal once the animation reports finished. The actor takes
 * its size from the first frame, and its origin is centred so scaling stays centred.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class MyAnimation extends Image {
	Animation animation; // Animation对象的成员变量
	float stateTime; // 内部使用的计数器对象
	TextureRegionDrawable drawable;
	boolean STOP_ANIMATION = false;
	boolean mRemove = false;
	Action mAction;
	boolean isClickable=false;

	public MyAnimation(float frameDuration,
			Array<TextureRegion> keyFrames) {

		animation = new Animation(frameDuration, keyFrames);

		stateTime = 0f; // 初始化内部计数器

		init(animation.getKeyFrame(0));
	}

	public MyAnimation(float frameDuration, TextureRegion... keyFrames) {

		animation = new Animation(frameDuration, keyFrames);

		stateTime = 0f; // 初始化内部计数器

		// This constructor needs at least one frame, since keyFrames[0] sets the starting region
		// and size.
		init(keyFrames[0]);
	}

	private void init(TextureRegion region) {
		// A throwaway Image measures the region so the actor takes the first frame's size.
		Image img = new Image(region);
		drawable = new TextureRegionDrawable(region);

		setDrawable(drawable);
		setSize(img.getWidth(), img.getHeight());
		Utilities.setCenterOrigin(this);
		// Looping is the default; callers may change it with setPlayMode.
		setPlayMode(Animation.LOOP);
		this.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				if(isClickable)
				addAction(Actions.scaleBy(0.1f, 0.1f, 0.1f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The action runs only if the release is still inside the actor. The press effect
				// applies only when clickable: a press adds 0.1 to each scale over 0.1 s, and the
				// release takes it back.
				if (hit(x, y, true) != null && mAction != null) {
					addAction(mAction);
				}
				if(isClickable)
				addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
			}
		});
	}

	@Override
	public void setSize(float width, float height) {

		this.setWidth(width);
		this.setHeight(height);
	}

	public void setPlayMode(int playMode) {
		animation.setPlayMode(playMode);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The current region is drawn before stateTime advances, so a new frame first appears on
		// the next draw. Time moves only while the actor is drawn and not stopped.
		super.draw(batch, parentAlpha);
		if (STOP_ANIMATION == false) {
			stateTime += Gdx.graphics.getDeltaTime();
			// 累加时差
			drawable.setRegion(animation.getKeyFrame(stateTime));
		}
		// After setRemoveWhenFinish(true), the actor detaches itself on the first draw where
		// isFinish is true.
		if (mRemove && isFinish()) {
			remove();
		}
	}

	public void setClickable(boolean clickable){
		isClickable=clickable;
	}
	public void setAction(Action action) {
		mAction = action;
	}

	/**
	 * Rewinds to the first frame without changing the stopped flag.
	 */
	public void reset() {
		stateTime = 0f;
		drawable.setRegion(animation.getKeyFrame(0));
	}

	public boolean isFinish() {
		return (animation.isAnimationFinished(stateTime));
	}

	public boolean isAnimationFinished(float stateTime) {
		return animation.isAnimationFinished(stateTime);
	}

	public TextureRegion getKeyFrame(float stateTime) {
		return animation.getKeyFrame(stateTime);
	}

	public int getKeyFrameIndex(float stateTime) {
		return animation.getKeyFrameIndex(stateTime);
	}

	public void setStop(boolean value) {
		STOP_ANIMATION = value;
	}

	public boolean isStop() {
		return STOP_ANIMATION;
	}

	public void setRemoveWhenFinish(boolean isRemove) {
		mRemove = isRemove;
	}
}
