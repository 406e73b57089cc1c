package com.mivolia.bubblestar2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An image in a group, shaking like a bubble when asked.
 */
public class BubbleGroup extends Group {

	public BubbleGroup(TextureRegion region, boolean shake) {
		Image image = new Image(region);
		// The group takes the image's size so layout and hits match it.
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		if (shake) {
			// Centred origin so the shake moves around the image's middle.
			Utilities.setCenterOrigin(image);
			image.addAction(Utilities.getBubbleShake());
		}
	}
}
