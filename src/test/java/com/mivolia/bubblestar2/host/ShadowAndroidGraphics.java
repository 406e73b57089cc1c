package com.mivolia.bubblestar2.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the GL side of libGDX's AndroidGraphics, which Robolectric has no surface or EGL
 * for: GL ES 1 only, and pause / destroy set their flags for the next onDrawFrame without waiting
 * for a GL thread (the tests play that thread's part).
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	AndroidGraphics realGraphics;

	@Implementation
	protected boolean checkGL20() {
		// False makes libGDX take its GL ES 1 path.
		return false;
	}

	@Implementation
	protected void pause() {
		// Only a running graphics is paused, so pausing twice or after destroy changes nothing.
		if (ReflectionHelpers.getField(realGraphics, "running")) {
			ReflectionHelpers.setField(realGraphics, "running", false);
			ReflectionHelpers.setField(realGraphics, "pause", true);
		}
	}

	@Implementation
	protected void destroy() {
		// Unlike pause, destroy sets its flag even when not running.
		ReflectionHelpers.setField(realGraphics, "running", false);
		ReflectionHelpers.setField(realGraphics, "destroy", true);
	}
}
