/*
 * Checks the back-key exit dialog, activity pause and resume, banner visibility across scenes, and
 * when the interstitial is shown, all on a freshly launched game. It uses the GameTestBase helpers
 * that drain the main looper, tap in GL coordinates and return the running layer. Dialog buttons
 * are clicked and the looper is then drained, so their listeners act before each assertion.
 */
package com.caldario.Badminton3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.TextureManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The back key, the app's pause and resume, the banner and the interstitial. */
public class AppLifecycleTest extends GameTestBase {
	/**
	 * Sends a back key-down and returns the dialog it raised, after checking its title so a
	 * different dialog is not mistaken for it.
	 */
	private AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the Game?", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// A click only queues work on the main looper; idling lets the dialog's listener run
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeExiting() {
		toTitleMenu();
		press(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertTrue(layer() instanceof LogScene);

		press(pressBack(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		// Confirming both finishes the activity and ends the director, so no scene is left
		// running.
		assertNull(Director.sharedDirector().getRunningScene());
	}

	@Test
	public void pauseStopsTheClockAndMusicAndResumeGoesOn() {
		idle(1);
		LogScene title = layer();
		int ticks = title.m_nDelayTime;
		float labelScale = title.m_titleLabel.getScaleX();
		// Kept for comparison after the pause: addImage returning a different object for the same
		// path means the cached texture was no longer held.
		Object texture = TextureManager.sharedTextureManager().addImage("title/log_bg.png");

		controller.pause();
		// Two seconds of looper time while paused must leave the tick counter and the label's
		// scale exactly as they were.
		idle(2);
		assertEquals(ticks, title.m_nDelayTime);
		assertEquals(labelScale, title.m_titleLabel.getScaleX(), 0);
		assertFalse(LogScene.m_pMusicPlayer.isPlaying());
		assertNotSame(texture, TextureManager.sharedTextureManager().addImage("title/log_bg.png"));

		controller.resume();
		idle(5);
		// Five seconds after resuming, the counter has reached at least 40 and the PLAY button
		// rests at x = 240 design units times the scale.
		assertTrue(title.m_nDelayTime >= 40);
		assertEquals(240 * Common.g_fScaleX, title.m_playBt.getPositionX(), 0.01);
	}

	@Test
	public void bannerShowsOnMenusAndHidesForLoadingAndMatch() {
		toTitleMenu();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		tap(((LogScene) layer()).m_playBt);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		tap(240 * Common.g_fScaleX, 450 * Common.g_fScaleY); // PLAY
		assertEquals(View.GONE, activity.adView.getVisibility());
		idle(5.5);
		assertTrue(layer() instanceof GameScene);
		assertEquals(View.GONE, activity.adView.getVisibility());
	}

	private static InterstitialAd interstitial(SuperBadminton activity) {
		return ReflectionHelpers.getField(activity, "interstitial");
	}

	@Test
	public void interstitialShownWhenItArrivesUnlessPaused() {
		// Shortly after launch the interstitial has loaded and been shown, so it no longer reports
		// being loaded.
		idle(0.1);
		assertFalse("shown and used up", interstitial(activity).isLoaded());

		toTitleMenu();
		tap(((LogScene) layer()).m_playBt);
		tap(240 * Common.g_fScaleX, 450 * Common.g_fScaleY);
		// 5.3 seconds of loading plus 6.2 of countdown and score board bring the match to play,
		// where m_Val_Ad reads 1.
		idle(5.3 + 6.2);
		assertEquals(1, SuperBadminton.m_Val_Ad);
		tap(298, 458 * Common.g_fScaleY); // pause, then MAIN: leaving the match asks for another
		touch(MotionEvent.ACTION_DOWN, 160, 155 * Common.g_fScaleY);
		touch(MotionEvent.ACTION_UP, 160, 155 * Common.g_fScaleY);
		assertTrue(layer() instanceof HelloWorld);
		// Leaving the match through the pause menu's MAIN returns m_Val_Ad to 0.
		assertEquals(0, SuperBadminton.m_Val_Ad);
		// Pausing before the newly requested ad arrives means it stays loaded instead of being
		// shown.
		controller.pause();
		idle(0.1);
		assertTrue("arrived while paused, not shown", interstitial(activity).isLoaded());
	}

	@Test
	public void interstitialNotShownWhenPausedBeforeItArrives() {
		// Ending the director started in setup lets this test build its own activity and pause it
		// before any idling.
		Director.sharedDirector().end();
		SuperBadminton paused = Robolectric.buildActivity(SuperBadminton.class).create().start().resume().pause().get();
		idle(0.1);
		assertTrue(interstitial(paused).isLoaded());
		// G.g_Activity points at the newest activity, even though it is paused.
		assertSame(paused, G.g_Activity);
	}
}
