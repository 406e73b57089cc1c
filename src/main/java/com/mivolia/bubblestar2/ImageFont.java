package com.mivolia.bubblestar2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

/**
 * A line of text drawn one image per character from a digit map; characters the map lacks are
 * skipped. space is the gap between characters, and the width covers at least length characters.
 */
public class ImageFont extends Group {
	HashMap<String, TextureRegionDrawable> mMap;
	int mSpace;
	int mLength;
	float mScale;
	String mText;

	public ImageFont(HashMap<String, TextureRegionDrawable> map, float scale) {
		this(map, 0, 0, scale);
	}

	public ImageFont(HashMap<String, TextureRegionDrawable> map, int space, int length) {
		this(map, space, length, 1f);
	}

	public ImageFont(HashMap<String, TextureRegionDrawable> map, int space, int length, float scale) {
		mMap = map;
		mSpace = space;
		mLength = length;
		mScale = scale;
	}

	public void setText(String text) {
		// GameScreen sets its labels every frame: only a new text rebuilds the images
		if (text.equals(mText)) {
			return;
		}
		mText = text;
		clearChildren();
		float x = 0;
		float height = 0;
		for (int i = 0; i < text.length(); i++) {
			// Each character is looked up as a one-character string.
			TextureRegionDrawable drawable = mMap.get(text.charAt(i) + "");
			if (drawable == null) {
				continue;
			}
			Image image = new Image(drawable);
			// Scale goes into the size, not the actor scale, so getWidth and the layout include
			// it.
			image.setSize(image.getWidth() * mScale, image.getHeight() * mScale);
			image.setPosition(x, 0);
			addActor(image);
			x += image.getWidth() + mSpace;
			height = Math.max(height, image.getHeight());
		}
		// The gap after the last character is dropped: three 20-wide digits with space 2 give 64.
		float width = getChildren().size > 0 ? x - mSpace : 0;
		// The reserve uses the width of "0", so the map must hold "0"; e.g. length 3 gives 3 × 22
		// - 2 = 64. With length 0 it is negative and the text width wins.
		float reserved = mLength * (mMap.get("0").getMinWidth() * mScale + mSpace) - mSpace;
		// Height is the tallest image drawn, 0 when none are.
		setSize(Math.max(width, reserved), height);
	}
}
