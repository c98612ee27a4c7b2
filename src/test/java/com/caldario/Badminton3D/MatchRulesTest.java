package com.caldario.Badminton3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules a rally and a game rest on, from shots put in flight during a match. */
public class MatchRulesTest extends MatchTestBase {
	private static void untilLanding(GameScene g) {
		// Stops once the shuttle lands or after 100 frames, 1.8 s, so a stuck rally fails the
		// assertion instead of hanging.
		for (int i = 0; i < 100 && g.m_sBallInfo.m_nBallFallNum == 0; i++)
			idle(FRAME);
	}

	private static String score(GameScene g) {
		return g.m_nUserScore + ":" + g.m_nAutoScore;
	}

	@Test
	public void gameNeedsTwentyOneAndALeadOfTwo() {
		GameScene g = toRally();
		// At 20 all, one point does not end the game: 20:21 leaves it open.
		g.m_nUserScore = 20;
		g.m_nAutoScore = 20;
		faultServe(g);
		assertEquals("20:21", score(g));
		assertEquals(0, g.m_nAutoLevelScore);
		assertFalse(g.m_bRoundOverState);

		untilPoint(g, 8); // the computer serves; the player lets it land
		assertEquals(1, g.m_nAutoLevelScore);
		assertTrue(g.m_bRoundOverState);
	}

	@Test
	public void netShotGoesToTheOtherSide() {
		GameScene g = toRally();
		// A low shot into the net gives the point to the other side, first the computer, then the
		// player.
		shot(g, 160, 200, 20, 0, 5, 5, false);
		untilLanding(g);
		assertTrue(g.m_pBallNet.isVisible());
		untilPoint(g, 5);
		assertEquals("0:1", score(g));

		shot(g, 160, 290, 20, 0, -5, 5, true);
		untilLanding(g);
		assertTrue(g.m_pBallNet.isVisible());
		untilPoint(g, 5);
		assertEquals("1:1", score(g));
	}

	@Test
	public void outShotGoesToTheOtherSideWithItsMarker() {
		GameScene g = toRally();
		shot(g, 213, 91, 47, 6, 7, 20, false); // past the computer's right side line
		untilLanding(g);
		assertTrue(g.m_pRightOut.isVisible());
		assertEquals(g.m_sBallInfo.m_rBallPosX + 20, g.m_pRightOut.getPositionX(), 0.01);
		assertEquals(-100, g.m_pLeftOut.getPositionX(), 0); // still off screen
		untilPoint(g, 5);
		assertEquals("0:1", score(g));

		shot(g, 160, 300, 40, -6, -7, 15, true); // past the player's left side line
		untilLanding(g);
		assertTrue(g.m_pLeftOut.isVisible());
		assertEquals(g.m_sBallInfo.m_rBallPosX - 20, g.m_pLeftOut.getPositionX(), 0.01);
		untilPoint(g, 5);
		assertEquals("1:1", score(g));
	}
}
