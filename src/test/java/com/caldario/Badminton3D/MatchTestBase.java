package com.caldario.Badminton3D;

import android.view.MotionEvent;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.robolectric.annotation.Config;

/** A match on the 320x480 design screen, reached from the title menu through START and PLAY. */
@Config(qualifiers = "w320dp-h480dp-mdpi")
public abstract class MatchTestBase extends GameTestBase {
	/**
	 * One frame of looper time, 18 ms, about 55 frames a second.
	 */
	static final float FRAME = 0.018f;

	static GameScene toMatch() {
		idle(6);
		tap(((LogScene) layer()).m_playBt);
		// Coordinates are not scaled, since this class runs on the 320x480 design screen.
		tap(240, 450); // PLAY
		// 5.3 s covers loading into GameScene; toRally adds 6.2 s for the countdown and the board
		// sliding in.
		idle(5.3);
		return layer();
	}

	/** The countdown, then the score board sliding in. */
	static GameScene toRally() {
		GameScene game = toMatch();
		idle(6.2);
		return game;
	}

	static void swipe(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		// Ten evenly spaced moves between down and up; from y 100 to 300 each step is 20.
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	/** A serve up and across the centre line, from whichever service court the player is in. */
	static void serveAcross(GameScene g) {
		// A player right of x 160 swipes left so the serve crosses; at 160 or less it goes right.
		float dir = g.m_sMyInfo.m_rPlayerPosX > 160 ? -1 : 1;
		swipe(160, 100, 160 + 80 * dir, 300);
	}

	/** A serve up and to the player's own side of the centre line. */
	static void serveSameSide(GameScene g) {
		float dir = g.m_sMyInfo.m_rPlayerPosX > 160 ? 1 : -1;
		swipe(160, 100, 160 + 60 * dir, 300);
	}

	/** A same-side serve: the point, and a game at 20, go to the computer. */
	static void faultServe(GameScene g) {
		serveSameSide(g);
		untilPoint(g, 5);
	}

	/** Frames until the next point is scored, at most the given number of seconds. */
	static void untilPoint(GameScene g, double seconds) {
		// Game wins are counted too, so a point that ends a game still ends the wait even though
		// the scores reset.
		int points = g.m_nUserScore + g.m_nAutoScore + g.m_nUserLevelScore + g.m_nAutoLevelScore;
		for (double t = 0; t < seconds && points == g.m_nUserScore + g.m_nAutoScore + g.m_nUserLevelScore + g.m_nAutoLevelScore
				&& !g.m_bRoundOverState; t += FRAME)
			idle(FRAME);
	}

	/** Puts the shuttle in flight as a shot by one side. */
	static void shot(GameScene g, float x, float y, float z, float vx, float vy, float vz, boolean byComputer) {
		Common.BallInfo b = g.m_sBallInfo;
		b.m_bBallIsMoving = true;
		b.m_bIsServeBall = false;
		b.m_rBallPosX = x;
		b.m_rBallPosY = y;
		b.m_rBallPosZ = z;
		b.m_rBallInitZ = z;
		b.m_rBallSpeedX = vx;
		b.m_rBallSpeedY = vy;
		b.m_rBallSpeedZ = vz;
		b.m_rFlyingTimerCount = 0;
		// Who struck last: a shot that lands out or in the net gives the point to the other side.
		g.m_bIsAutoHit = byComputer;
	}

	static boolean showsText(CocosNode node, String text) {
		for (CocosNode child : node.getChildren())
			if (child instanceof Label && text.equals(((Label) child).getString()))
				return true;
		return false;
	}

	static boolean showsImage(CocosNode node, String path) {
		for (CocosNode child : node.getChildren())
			if (child instanceof Sprite && ((Sprite) child).getTexture() == TextureManager.sharedTextureManager().addImage(path))
				return true;
		return false;
	}
}
