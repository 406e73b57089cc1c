package com.mivolia.bubblestar2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * Starts MainActivity under Robolectric and plays the GL thread's part: a GL that does nothing,
 * onSurfaceChanged once (BubbleStar.create runs there), then onDrawFrame for each frame of 1/30 s.
 * Touches and keys go to the game view as Android events, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	public static final float FRAME = 1 / 30f;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected AndroidGraphics graphics;
	protected javax.microedition.khronos.opengles.GL10 gl;

	/** A GL (libGDX's and Android's interface) that draws nothing. */
	static Object noGL() {
		// Implements both GL interfaces with one proxy. Primitive returns must be boxed zeros of
		// the right type, since null would throw on unboxing and an Integer returned for float
		// would throw a ClassCastException.
		return Proxy.newProxyInstance(GameTestBase.class.getClassLoader(), new Class<?>[] {
				com.badlogic.gdx.graphics.GL10.class, javax.microedition.khronos.opengles.GL10.class },
				new InvocationHandler() {

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						Class<?> type = method.getReturnType();
						if (type == boolean.class) {
							return false;
						} else if (type == String.class) {
							return "";
						} else if (type.isPrimitive() && type != void.class) {
							return type == float.class ? (Object) 0f : (Object) 0;
						}
						return null;
					}
				});
	}

	@Before
	public void startGame() {
		GdxNativesLoader.disableNativesLoading = true;
		// the game's statics outlive a test in Robolectric's sandbox: start each one as a new process would
		Assets.assetManager = new AssetManager();
		NotificationService.has_start = false;
		// Ad counters are statics, so each test starts counting full ads from zero.
		MainActivity.pause_count = MainActivity.pass_count = MainActivity.fail_count = 0;
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {

			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(600000, 0);
			}
		});
		// setup runs create, start and resume, as a launch would.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		// Re-read from this run's app so that settings written in an earlier test are not reused.
		Settings.prefs = Gdx.app.getPreferences(Settings.pref_file);
		Object noGL = noGL();
		gl = (javax.microedition.khronos.opengles.GL10) noGL;
		Gdx.gl = Gdx.gl10 = (com.badlogic.gdx.graphics.GL10) noGL;
		Gdx.graphics = graphics;
		// AndroidGraphics keeps its own GL references, so they are swapped too, not only Gdx's.
		ReflectionHelpers.setField(graphics, "gl", noGL);
		ReflectionHelpers.setField(graphics, "gl10", noGL);
		// 480 x 800 matches the stage coordinates the tests use; BubbleStar.create runs in this
		// call.
		graphics.onSurfaceChanged(gl, 480, 800);
		frames(1);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Lets posted Android work, such as handler messages and toasts, run for about one
			// frame's time before drawing.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			graphics.onDrawFrame(gl);
		}
	}

	protected void seconds(float seconds) {
		// Rounded up, so 2.5 s gives 75 frames and 0.6 s gives 18.
		frames((int) Math.ceil(seconds / FRAME));
	}

	protected View view() {
		return graphics.getView();
	}

	/** A touch at stage coordinates (origin bottom left, 480 x 800). */
	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Android's y grows downward, hence 800 - y.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 800 - y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
		// One frame lets the game handle the queued event.
		frames(1);
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Extra frames let click listeners and their actions finish.
		frames(2);
	}

	/** An Android key press, e.g. KeyEvent.KEYCODE_BACK. */
	protected void key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(2);
	}

	protected Object screen() {
		return BubbleStar.mGame.getScreen();
	}

	protected Stage stage() {
		return ReflectionHelpers.getField(screen(), "mStage");
	}
}
