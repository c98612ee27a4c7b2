/*
 * Checks that a fresh launch runs the title intro to its resting menu, with music and banner on.
 */
package com.caldario.Badminton3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class SuperBadmintonTest extends GameTestBase {
	@Test
	public void startRunsTheTitleIntroToItsMenu() {
		toTitleMenu();
		LogScene title = layer();
		float s = Common.g_fScaleX;
		// Resting positions are design units times Common's scale factors, for example x = 240 *
		// g_fScaleX.
		assertEquals(240 * s, title.m_playBt.getPositionX(), 0.01);
		assertEquals(220 * Common.g_fScaleY, title.m_playBt.getPositionY(), 0.01);
		assertEquals(150 * Common.g_fScaleY, title.m_scoreBt.getPositionY(), 0.01);
		assertEquals(80 * Common.g_fScaleY, title.m_helpBt.getPositionY(), 0.01);
		assertEquals(s, LogScene.m_soundBt.getScaleX(), 0.001);
		assertTrue(LogScene.m_pMusicPlayer.isPlaying());
		assertEquals(View.VISIBLE, G.g_Activity.adView.getVisibility());
	}
}
