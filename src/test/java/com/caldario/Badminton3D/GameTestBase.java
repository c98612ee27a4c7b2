package com.caldario.Badminton3D;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.cocos2d.menus.MenuItem;
import org.cocos2d.nodes.Director;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the game as a user does: the launcher activity, the host told how to play media. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<SuperBadminton> controller;
	SuperBadminton activity;

	@Before
	public void launch() {
		// The selections are static, so each test resets them; otherwise one test's choices would
		// carry into the next.
		Common.g_nSelectedStadium = 0;
		Common.g_nSelectedBadminToolType = 0;
		Common.g_nSelectedBirdType = 0;
		// Every media source reports 1000 ms and no preparation delay, so players can prepare and
		// play here.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(SuperBadminton.class).setup();
		activity = controller.get();
	}

	@After
	public void endDirector() {
		// The director is a shared singleton; ending it keeps one test's scene from running into
		// the next.
		Director.sharedDirector().end();
	}

	static void idle(double seconds) {
		// Fractions of a millisecond are dropped: idle(0.0185) waits 18 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The layer the running scene holds (added without a tag). */
	@SuppressWarnings("unchecked")
	static <T> T layer() {
		return (T) Director.sharedDirector().getRunningScene().getChild(-1);
	}

	static boolean released(MediaPlayer player) {
		return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
	}

	static float height() {
		return Director.sharedDirector().winSize().height;
	}

	static void touch(int action, float x, float glY) {
		long t = SystemClock.uptimeMillis();
		// Android's y grows downward, so a GL y of 30 in a window 480 high becomes 450.
		MotionEvent ev = MotionEvent.obtain(t, t, action, x, height() - glY, 0);
		SuperBadminton.m_glSurfaceView.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** A tap at a point in GL coordinates (y up), then the frame after it. */
	static void tap(float x, float glY) {
		touch(MotionEvent.ACTION_DOWN, x, glY);
		touch(MotionEvent.ACTION_UP, x, glY);
		idle(0.05);
	}

	static void tap(MenuItem item) {
		tap(item.getPositionX(), item.getPositionY());
	}

	/** Launch and let the title intro run until its menu rests. */
	void toTitleMenu() {
		idle(6);
	}
}
