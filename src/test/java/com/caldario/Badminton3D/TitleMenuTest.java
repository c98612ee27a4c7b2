/*
 * Checks the title screen (LogScene) and the HelloWorld menu: which scene each button opens,
 * whether the title music carries over, and how the sound toggle keeps the global flag, the music
 * and its own image in step. HelloWorld is reached by going into HELP and backing out.
 */
package com.caldario.Badminton3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.cocos2d.nodes.Director;
import org.cocos2d.menus.MenuItemToggle;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class TitleMenuTest extends GameTestBase {
	/** Title menu (LogScene) to HELP and back, which lands on HelloWorld. */
	static HelloWorld toHelloWorld() {
		LogScene title = layer();
		tap(title.m_helpBt);
		// Help's back control is at the horizontal centre, 460 design units up.
		tap(Director.sharedDirector().winSize().width / 2, 460 * Common.g_fScaleY);
		return layer();
	}

	@Test
	public void logSceneButtonsOpenTheirScenes() {
		toTitleMenu();
		tap(((LogScene) layer()).m_playBt);
		assertTrue(layer() instanceof PlayMenuScene);
		// The title music carries on into the play menu, but opening the score screen stops it.
		assertTrue(LogScene.m_pMusicPlayer.isPlaying());

		tap(80 * Common.g_fScaleX, 450 * Common.g_fScaleY); // BACK
		tap(((HelloWorld) layer()).m_scoreBt);
		assertTrue(layer() instanceof ScoreScene);
		assertFalse(LogScene.m_pMusicPlayer.isPlaying());
	}

	@Test
	public void helloWorldButtonsOpenTheirScenes() {
		toTitleMenu();
		HelloWorld menu = toHelloWorld();
		tap(menu.m_playBt);
		assertTrue(layer() instanceof PlayMenuScene);

		tap(80 * Common.g_fScaleX, 450 * Common.g_fScaleY); // BACK
		MediaPlayer music = LogScene.m_pMusicPlayer;
		tap(((HelloWorld) layer()).m_helpBt);
		assertTrue(layer() instanceof HelpScene);
		// Opening help from HelloWorld stops the music that was playing at the menu.
		assertFalse(music.isPlaying());
	}

	private static void assertSound(boolean on, MenuItemToggle toggle) {
		assertEquals(on, Common.g_bSoundState);
		assertEquals(on, LogScene.m_pMusicPlayer.isPlaying());
		// Toggle index 0 shows sound on and index 1 shows it off.
		assertEquals(on ? 0 : 1, toggle.getSelectedIndex());
	}

	@Test
	public void soundToggleKeepsFlagMusicAndImageInStep() {
		toTitleMenu();
		tap(LogScene.m_soundBt);
		assertSound(false, LogScene.m_soundBt);
		tap(LogScene.m_soundBt);
		assertSound(true, LogScene.m_soundBt);

		HelloWorld menu = toHelloWorld();
		tap(menu.m_soundBt);
		assertSound(false, menu.m_soundBt);
		tap(menu.m_soundBt);
		assertSound(true, menu.m_soundBt);
	}

	@Test
	public void soundTurnedOnAtAMenuBuiltWithoutItPlaysTheMusic() {
		toTitleMenu();
		tap(LogScene.m_soundBt);
		HelloWorld menu = toHelloWorld();
		// a device errs on pausing a player that never started
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(LogScene.m_pMusicPlayer).getState());
		// From that PREPARED state, turning sound on must bring the music to playing.
		tap(menu.m_soundBt);
		assertSound(true, menu.m_soundBt);
	}
}
