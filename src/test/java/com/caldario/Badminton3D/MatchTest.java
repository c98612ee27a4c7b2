/*
 * Plays matches through GameScene by touches, idling the main looper in FRAME-sized steps and
 * reading the scene's public fields. It covers the countdown and score board, serves and faults,
 * the computer's chase and return, round and match end panels, and pause. Each test reaches play
 * through toMatch or toRally from MatchTestBase. Bounded frame loops wait for a state change, and
 * the assertion after each loop checks that the change really happened. Some tests preset scores
 * such as 20 so that one point decides a game or the match.
 */
package com.caldario.Badminton3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.Label;
import org.cocos2d.particlesystem.ParticleSystem;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.TextureManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A match played as a user plays it: the countdown, swipes, the computer, rounds, the end. */
public class MatchTest extends MatchTestBase {
	@Test
	public void countdownThenScoreBoardShowsLevelAndScores() {
		GameScene g = toMatch();
		idle(1);
		// Runs of spaces are collapsed because the label pads its text; child tag 14 holds the
		// round caption during the countdown.
		assertEquals("ROUND 1", ((Label) g.getChild(14)).getString().replaceAll(" +", " "));
		assertEquals("3", g.m_timeLabel.getString());
		assertEquals("READY", g.m_readyLabel.getString());
		idle(1);
		assertEquals("2", g.m_timeLabel.getString());
		idle(1);
		assertEquals("1", g.m_timeLabel.getString());
		idle(1);
		assertEquals("0", g.m_timeLabel.getString());
		idle(1);
		// One second after "0", the countdown's tagged children and the READY label are gone, and
		// the level label under tag 100 does not exist yet.
		assertNull(g.getChild(13));
		assertNull(g.getChild(14));
		assertFalse(g.getChildren().contains(g.m_readyLabel));
		assertNull(g.getChild(100));

		// After 1.2 more seconds the board has slid to its resting y of 450, and tag 100 shows
		// level 1.
		idle(1.2);
		assertEquals(450, g.m_pScoreBoard.getPositionY(), 0);
		assertEquals("1", ((Label) g.getChild(100)).getString());
		assertEquals("0", g.m_pUserScoreLabel.getString());
		assertEquals("0", g.m_pAutoScoreLabel.getString());
	}

	@Test
	public void swipeAcrossServesToTheComputer() {
		GameScene g = toRally();
		assertFalse(g.m_sBallInfo.m_bBallIsMoving);
		serveAcross(g);
		idle(0.1);
		assertTrue(g.m_sBallInfo.m_bBallIsMoving);
		// Either of two hit sounds counts, so the check holds whichever one the serve picked.
		assertTrue(GameScene.m_pMusicPlayer2 != null && GameScene.m_pMusicPlayer2.isPlaying()
			|| GameScene.m_pMusicPlayer3 != null && GameScene.m_pMusicPlayer3.isPlaying());
		// The loop is capped at 60 frames; the assertion after it shows whether the shuttle really
		// crossed the middle line.
		for (int i = 0; i < 60 && g.m_sBallInfo.m_rBallPosY <= Common.MIDDLE_LINE; i++)
			idle(FRAME);
		assertTrue(g.m_sBallInfo.m_rBallPosY > Common.MIDDLE_LINE);
		assertFalse(g.m_bFaultFlag);
	}

	@Test
	public void sameSideServeIsAFaultAndGivesTheComputerThePoint() {
		GameScene g = toRally();
		serveSameSide(g);
		idle(0.1);
		assertTrue(g.m_bFaultFlag);
		for (int i = 0; i < 80 && g.m_sBallInfo.m_nBallFallNum == 0; i++)
			idle(FRAME);
		assertTrue(g.m_pBallFault.isVisible());
		untilPoint(g, 5);
		assertEquals(1, g.m_nAutoScore);
		assertEquals(0, g.m_nUserScore);
		assertEquals("1", g.m_pAutoScoreLabel.getString());
		assertFalse(g.m_pBallFault.isVisible());
	}

	/** Swipes on every frame while the computer's shot comes down, until it is struck back. */
	private static boolean returnShot(GameScene g) {
		// The loop stops as soon as the computer's shot lands or the player hits it back; 120
		// frames is the cap.
		for (int i = 0; i < 120 && g.m_bIsAutoHit && g.m_sBallInfo.m_nBallFallNum == 0; i++) {
			// Swiping only once the shuttle is on the player's half keeps the swing from being
			// spent too early.
			if (g.m_sBallInfo.m_rBallPosY < Common.MIDDLE_LINE)
				swipe(150, 100, 150, 300);
			idle(FRAME);
		}
		// Success means the last hitter is the player and the shuttle travels toward the computer
		// (positive y speed).
		return !g.m_bIsAutoHit && g.m_sBallInfo.m_rBallSpeedY > 0;
	}

	/** The player's return, tried again on the computer's next serves when a swing misses. */
	private static boolean playerReturns(GameScene g) {
		// A missed return loses the point, so the next try waits for that point, then for the
		// computer's next serve to start moving.
		for (int attempt = 0; attempt < 3; attempt++) {
			if (returnShot(g))
				return true;
			untilPoint(g, 8);
			for (int i = 0; i < 100 && !g.m_sBallInfo.m_bBallIsMoving; i++)
				idle(FRAME);
		}
		return false;
	}

	@Test
	public void computerRunsToTheShuttleAndReturnsIt() {
		List<MediaPlayer> made = new ArrayList<>();
		// Every MediaPlayer created during the test is collected, so the loop at the end can check
		// that each one was either released or is still held in a static field.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
		GameScene g = toRally();
		serveAcross(g);
		idle(0.1);
		// The target the computer chose is captured at serve time; on hitting, its position must
		// equal that target exactly.
		float targetX = g.m_sEnemyInfo.m_rTargetX, targetY = g.m_sEnemyInfo.m_rTargetY;
		for (int i = 0; i < 80 && !g.m_bIsAutoHit; i++)
			idle(FRAME);
		assertTrue(g.m_bIsAutoHit);
		assertEquals(targetX, g.m_sEnemyInfo.m_rPlayerPosX, 0);
		assertEquals(targetY, g.m_sEnemyInfo.m_rPlayerPosY, 0);
		assertTrue(g.m_sBallInfo.m_rBallSpeedY < 0);
		// Hit power below 14 separates a rally return from a serve.
		assertTrue("a return, not a serve", g.m_sEnemyInfo.m_rHitPower < 14);
		assertTrue(playerReturns(g));
		for (MediaPlayer p : made) // each sound's earlier players are let go
			assertTrue(released(p) || p == GameScene.m_pMusicPlayer || p == GameScene.m_pMusicPlayer1
				|| p == GameScene.m_pMusicPlayer2 || p == GameScene.m_pMusicPlayer3 || p == GameScene.m_pMusicPlayer4);
	}

	@Test
	public void computerServesAfterWinningAPointAndPlayerMovesToReturnIt() {
		GameScene g = toRally();
		faultServe(g);
		idle(0.5);
		// Half a second after the fault, the shuttle is still at rest while the computer waits to
		// serve.
		assertFalse("the computer waits before it serves", g.m_sBallInfo.m_bBallIsMoving);
		for (int i = 0; i < 60 && !g.m_sBallInfo.m_bBallIsMoving; i++)
			idle(FRAME);
		assertTrue(g.m_bIsAutoHit);
		// Once the serve is moving, the player is given a target away from his current spot; two
		// frames later the distance to it must have shrunk.
		float dx = g.m_sMyInfo.m_rTargetX - g.m_sMyInfo.m_rPlayerPosX;
		float dy = g.m_sMyInfo.m_rTargetY - g.m_sMyInfo.m_rPlayerPosY;
		assertTrue(dx != 0 || dy != 0);
		idle(2 * FRAME);
		assertTrue(Math.hypot(g.m_sMyInfo.m_rTargetX - g.m_sMyInfo.m_rPlayerPosX,
			g.m_sMyInfo.m_rTargetY - g.m_sMyInfo.m_rPlayerPosY) < Math.hypot(dx, dy));
		assertTrue(playerReturns(g));
	}

	@Test
	public void wonGameShowsRoundPanelAndTouchStartsTheNext() {
		GameScene g = toRally();
		// With the computer at 20, a faulted serve gives it 21:0 and ends the round.
		g.m_nAutoScore = 20;
		faultServe(g);
		assertTrue(g.m_bRoundOverState);
		assertTrue(showsImage(g, "PlayGame/play/popup02.png"));
		// Tags 27 and 28 hold the round panel's game counts, player 0 and computer 1.
		assertEquals("0", ((Label) g.getChild(27)).getString());
		assertEquals("1", ((Label) g.getChild(28)).getString());

		// Any touch dismisses the panel, clears tag 21, raises the level label to 2 and resets
		// both scores.
		tap(160, 240);
		assertFalse(g.m_bRoundOverState);
		assertNull(g.getChild(21));
		assertEquals("2", ((Label) g.getChild(100)).getString());
		assertEquals("0", g.m_pAutoScoreLabel.getString());
		assertEquals("0", g.m_pUserScoreLabel.getString());
	}

	@Test
	public void lostMatchShowsGameOverWithAgainAndMain() {
		GameScene g = toRally();
		// The computer already holds one game, so winning this one at 21 loses the match.
		g.m_nAutoLevelScore = 1;
		g.m_nAutoScore = 20;
		faultServe(g);
		assertEquals(Common.GAME_RESULT.LOSE_STATE, g.m_nGameResult);
		assertTrue(showsText(g, "GAME OVER"));
		assertTrue(showsImage(g, "PlayGame/play/lose.png"));
		assertTrue(showsText(g, "21"));

		// The crowd player from the lost match is kept to check that AGAIN releases it while the
		// new match keeps its own.
		MediaPlayer crowd = GameScene.m_pMusicPlayer;
		tap(80, 30); // AGAIN
		GameScene again = layer();
		assertNotSame(g, again);
		idle(1);
		// Starting the new match has stored one result under the PLAY_NUM preferences.
		assertEquals(1, activity.getSharedPreferences("PLAY_NUM", 0).getInt("Count", 0));
		assertTrue(released(crowd));
		assertFalse(released(GameScene.m_pMusicPlayer));
	}

	@Test
	public void wonMatchShowsTheWinPanelWithParticles() {
		GameScene g = toRally();
		// At one game each and 20:0, the computer's out shot gives the player the deciding point.
		g.m_nUserLevelScore = 1;
		g.m_nAutoLevelScore = 1;
		g.m_nUserScore = 20;
		shot(g, 160, 300, 40, -6, -7, 15, true); // the computer's shot lands out
		untilPoint(g, 5);
		assertEquals(Common.GAME_RESULT.WIN_STATE, g.m_nGameResult);
		assertTrue(showsImage(g, "PlayGame/play/win01.png"));
		assertTrue(showsImage(g, "PlayGame/play/win02.png"));
		ParticleSystem particles = null;
		for (CocosNode child : g.getChildren())
			if (child instanceof ParticleSystem)
				particles = (ParticleSystem) child;
		assertNotNull(particles);
		// Identity comparison works because addImage returns the cached texture for a path already
		// loaded.
		assertTrue(particles.getTexture() == TextureManager.sharedTextureManager().addImage("fire.png"));

		tap(230, 30); // MAIN
		assertTrue(layer() instanceof HelloWorld);
	}

	@Test
	public void pauseDuringTheCountdown() {
		GameScene g = toMatch();
		idle(1);
		// This pause tap uses unscaled coordinates, which fits the 320x480 design screen that
		// MatchTestBase configures.
		tap(298, 458);
		// Pausing dims the stadium to opacity 70; resuming removes the pause panel (tag 11) and
		// restores 255.
		assertEquals(70, g.m_pStadium.getOpacity());
		tap(160, 225); // RESUME
		assertNull(g.getChild(11));
		assertEquals(255, g.m_pStadium.getOpacity());
	}

	@Test
	public void pauseStopsTheGameUntilResume() {
		GameScene g = toRally();
		serveAcross(g);
		idle(0.1);
		tap(298, 458);
		float y = g.m_sBallInfo.m_rBallPosY;
		idle(1);
		// A full second while paused leaves the shuttle's y unchanged, and 0.2 seconds after
		// resuming it has moved.
		assertEquals(y, g.m_sBallInfo.m_rBallPosY, 0);
		assertEquals(70, g.m_pStadium.getOpacity());
		assertNotNull(g.getChild(11));

		tap(160, 225); // RESUME
		assertNull(g.getChild(11));
		assertEquals(255, g.m_pStadium.getOpacity());
		idle(0.2);
		assertTrue(g.m_sBallInfo.m_rBallPosY != y);

		tap(298, 458);
		tap(160, 155); // MAIN
		assertTrue(layer() instanceof HelloWorld);
	}
}
