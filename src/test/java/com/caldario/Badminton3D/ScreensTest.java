/*
 * Walks from the title menu into help, score, the play menu and loading by touches at scaled
 * design coordinates, checking what each screen shows, its music, and the banner. ScoreScene reads
 * results seeded into the PLAY_NUM preferences. The play menu's stadium, racket and shuttle
 * choices are read back from Common's globals and later from the textures the match uses.
 */
package com.caldario.Badminton3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;

import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.junit.Test;

/** Help, score, play menu and loading, each reached from the title menu by touches. */
public class ScreensTest extends GameTestBase {
	/**
	 * Design coordinates on a 320x480 layout are multiplied by these factors to reach screen
	 * points.
	 */
	static float sx() {
		return Common.g_fScaleX;
	}

	static float sy() {
		return Common.g_fScaleY;
	}

	/**
	 * addImage returns the cached texture for a path already loaded, so assertSame can test which
	 * image a sprite uses.
	 */
	static Texture2D image(String path) {
		return TextureManager.sharedTextureManager().addImage(path);
	}

	/**
	 * The banner is read through the activity kept in G.g_Activity.
	 */
	static void assertBanner(int visibility) {
		assertEquals(visibility, G.g_Activity.adView.getVisibility());
	}

	@Test
	public void helpShowsItsPageAndMusicAndBackStopsIt() {
		toTitleMenu();
		MediaPlayer title = LogScene.m_pMusicPlayer;
		tap(((LogScene) layer()).m_helpBt);
		HelpScene help = layer();
		MediaPlayer music = help.m_pMusicPlayer;
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		assertBanner(View.VISIBLE);

		// The back control sits at (160, 460) in design units; leaving help releases both the help
		// music and the title music.
		tap(160 * sx(), 460 * sy());
		assertTrue(layer() instanceof HelloWorld);
		assertTrue(released(music));
		assertTrue(released(title));
	}

	@Test
	public void scoreListsStoredResultsAndBackStopsItsMusic() {
		toTitleMenu();
		tap(((LogScene) layer()).m_scoreBt);
		ScoreScene empty = layer();
		assertEquals(0, empty.m_nPlayCount);
		assertBanner(View.VISIBLE);
		// This leaves the empty score screen, so the seeded results are read when SCORE is opened
		// again.
		tap(160 * sx(), 450 * sy());

		// Count gives the number of rows, and row i comes from SCORE_USERi and SCORE_AUTOi, so
		// this seeds two results.
		SharedPreferences.Editor ed = activity.getSharedPreferences("PLAY_NUM", 0).edit();
		ed.putInt("Count", 2).putInt("SCORE_USER0", 2).putInt("SCORE_AUTO0", 1)
			.putInt("SCORE_USER1", 0).putInt("SCORE_AUTO1", 2).commit();
		tap(((HelloWorld) layer()).m_scoreBt);
		ScoreScene score = layer();
		MediaPlayer music = score.m_pMusicPlayer;
		assertTrue(music.isPlaying());
		assertEquals(2, score.m_nPlayCount);
		assertEquals("PLAYER", score.m_userNameLabel[1].getString());
		assertEquals("COMPUTER", score.m_autoNameLabel[1].getString());
		assertEquals("2", score.m_userScoreLabel[0].getString());
		assertEquals("1", score.m_autoScoreLabel[0].getString());
		assertEquals("0", score.m_userScoreLabel[1].getString());
		assertEquals("2", score.m_autoScoreLabel[1].getString());

		tap(160 * sx(), 450 * sy());
		assertTrue(layer() instanceof HelloWorld);
		// Backing out stops the score music, checked through the reference taken before leaving.
		assertFalse(music.isPlaying());
	}

	/**
	 * Exactly one stadium preview is visible, the one matching the selected index.
	 */
	private static void assertStadium(int n, PlayMenuScene menu) {
		assertEquals(n, Common.g_nSelectedStadium);
		assertEquals(n == 0, menu.m_pInStadium.isVisible());
		assertEquals(n == 1, menu.m_pGrandStadium.isVisible());
		assertEquals(n == 2, menu.m_pSuperStadium.isVisible());
	}

	@Test
	public void playMenuStepsStadiumsWithinTheirEnds() {
		toTitleMenu();
		tap(((LogScene) layer()).m_playBt);
		PlayMenuScene menu = layer();
		assertBanner(View.VISIBLE);
		assertStadium(0, menu);
		// PREV at index 0 stays at 0, and NEXT stops at 2, the last stadium: taps past either end
		// change nothing.
		tap(60 * sx(), 336 * sy()); // PREV at the first
		assertStadium(0, menu);
		tap(260 * sx(), 336 * sy()); // NEXT
		assertStadium(1, menu);
		tap(260 * sx(), 336 * sy());
		tap(260 * sx(), 336 * sy()); // NEXT at the last
		assertStadium(2, menu);
		tap(60 * sx(), 336 * sy());
		assertStadium(1, menu);

		tap(80 * sx(), 450 * sy()); // BACK
		assertTrue(layer() instanceof HelloWorld);
	}

	/**
	 * The selected global must equal chosen, and only that toggle shows index 1 while the others
	 * show 0.
	 */
	private static void assertRadio(int chosen, int selected, int... indexes) {
		assertEquals(chosen, selected);
		for (int i = 0; i < indexes.length; i++)
			assertEquals(i == chosen ? 1 : 0, indexes[i]);
	}

	@Test
	public void racketAndShuttleTogglesActAsRadioButtons() {
		toTitleMenu();
		tap(((LogScene) layer()).m_playBt);
		PlayMenuScene m = layer();
		tap(m.m_yellowBadminTool);
		assertRadio(2, Common.g_nSelectedBadminToolType, m.m_redBadminTool.getSelectedIndex(),
			m.m_blueBadminTool.getSelectedIndex(), m.m_yellowBadminTool.getSelectedIndex());
		// A second tap on the chosen toggle must not deselect it, which a plain toggle would do.
		tap(m.m_yellowBadminTool); // tapping the chosen one keeps it chosen
		assertRadio(2, Common.g_nSelectedBadminToolType, m.m_redBadminTool.getSelectedIndex(),
			m.m_blueBadminTool.getSelectedIndex(), m.m_yellowBadminTool.getSelectedIndex());
		tap(m.m_blueBird);
		assertRadio(1, Common.g_nSelectedBirdType, m.m_redBird.getSelectedIndex(),
			m.m_blueBird.getSelectedIndex(), m.m_yellowBird.getSelectedIndex());
		tap(m.m_redBird);
		assertRadio(0, Common.g_nSelectedBirdType, m.m_redBird.getSelectedIndex(),
			m.m_blueBird.getSelectedIndex(), m.m_yellowBird.getSelectedIndex());
		// Changing the shuttle leaves the racket choice made earlier untouched.
		assertRadio(2, Common.g_nSelectedBadminToolType, m.m_redBadminTool.getSelectedIndex(),
			m.m_blueBadminTool.getSelectedIndex(), m.m_yellowBadminTool.getSelectedIndex());
	}

	@Test
	public void playLoadsThenStartsTheChosenMatch() {
		toTitleMenu();
		tap(((LogScene) layer()).m_playBt);
		PlayMenuScene m = layer();
		tap(260 * sx(), 336 * sy()); // stadium 1
		tap(m.m_blueBadminTool);
		tap(m.m_yellowBird);
		tap(240 * sx(), 450 * sy()); // PLAY

		LoadingScene loading = layer();
		assertBanner(View.GONE);
		assertSame(image("title/point_0.png"), loading.m_pointSprite.getTexture());
		// The loading dots advance about every 0.6 seconds, through point_0, point_1 and point_2.
		idle(0.65);
		assertSame(image("title/point_1.png"), loading.m_pointSprite.getTexture());
		idle(0.6);
		assertSame(image("title/point_2.png"), loading.m_pointSprite.getTexture());
		// About 4.75 seconds in, loading is still the running layer and the title music still
		// plays.
		idle(3.5);
		assertSame(loading, layer());
		assertTrue(LogScene.m_pMusicPlayer.isPlaying());

		// By about 5.35 seconds the match is running, and the title music player has been released
		// and cleared to null.
		idle(0.6);
		GameScene game = layer();
		assertNull(LogScene.m_pMusicPlayer);
		assertBanner(View.GONE);
		// Stadium index 1 uses play_back02, and the blue racket and yellow shuttle chosen above
		// name their textures.
		assertSame(image("PlayGame/play/play_back02.png"), game.m_pStadium.getTexture());
		assertSame(image("PlayGame/blue_racket/L_blueraket0000.png"), game.m_pBadminTool.getTexture());
		assertSame(image("PlayGame/yellow_ball/L_yellowball0000.png"), game.m_pBallSprite.getTexture());
	}
}
