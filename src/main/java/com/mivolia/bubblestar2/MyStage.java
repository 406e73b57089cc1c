/*
 * Stage that also passes every key-down to an optional callback after normal dispatch; the screens
 * use this to react to BACK.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class MyStage extends Stage {

	private MyKeyAction myKeyAction;

	public MyStage(int width, int height, boolean keepAspectRatio) {
		super(width, height, keepAspectRatio);
	}

	public void setMyKeyAction(MyKeyAction action) {
		myKeyAction = action;
	}

	@Override
	public boolean keyDown(int keyCode) {
		// The stage's own result is returned whatever the callback does.
		boolean find = super.keyDown(keyCode);
		if (myKeyAction != null) {
			myKeyAction.keyDownAction(keyCode);
		}
		return find;
	}

	interface MyKeyAction {
		void keyDownAction(int keycode);
	}

}
