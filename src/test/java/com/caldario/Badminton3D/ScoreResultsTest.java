package com.caldario.Badminton3D;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;

/** Match results saved when a match is left, and listed on the score screen. */
public class ScoreResultsTest extends MatchTestBase {
	/** From the running match: the pause menu's MAIN, back to the title menu. */
	private static HelloWorld leave() {
		// 298, 458 opens the pause menu; 160, 155 is its MAIN.
		tap(298, 458);
		tap(160, 155);
		return layer();
	}

	/** Leaves the match and opens SCORE. */
	private static ScoreScene leaveToScores() {
		tap(leave().m_scoreBt);
		return layer();
	}

	/** From HelloWorld: START, PLAY, then the countdown. */
	private static GameScene nextMatch(HelloWorld menu) {
		tap(menu.m_playBt);
		tap(240, 450);
		// 5.3 s of loading and 6.2 s of countdown and board, as in toRally.
		idle(5.3 + 6.2);
		return layer();
	}

	private static void assertRow(ScoreScene score, int i, String user, String auto) {
		assertEquals("PLAYER", score.m_userNameLabel[i].getString());
		assertEquals(user, score.m_userScoreLabel[i].getString());
		assertEquals(auto, score.m_autoScoreLabel[i].getString());
	}

	@Test
	public void leftMatchesAreListedInTheOrderPlayed() {
		GameScene first = toRally();
		first.m_nAutoScore = 20;
		faultServe(first); // the computer takes a game
		HelloWorld menu = leave();

		GameScene second = nextMatch(menu);
		second.m_nUserScore = 20;
		shot(second, 160, 300, 40, -6, -7, 15, true); // the player takes a game
		untilPoint(second, 5);
		ScoreScene score = leaveToScores();
		// Results are listed oldest first.
		assertEquals(2, score.m_nPlayCount);
		assertRow(score, 0, "0", "1");
		assertRow(score, 1, "1", "0");
	}

	@Test
	public void fullListKeepsTenResults() {
		// Ten stored results fill the list; after one more match the newest is row 9 and the list
		// stays at ten.
		SharedPreferences.Editor ed = activity.getSharedPreferences("PLAY_NUM", 0).edit().putInt("Count", 10);
		for (int i = 0; i < 10; i++)
			ed.putInt("SCORE_USER" + i, 2).putInt("SCORE_AUTO" + i, 0);
		ed.commit();
		GameScene g = toRally();
		g.m_nAutoScore = 20;
		faultServe(g);
		ScoreScene score = leaveToScores();
		assertEquals(10, score.m_nPlayCount);
		assertRow(score, 8, "2", "0");
		assertRow(score, 9, "0", "1");
	}
}
