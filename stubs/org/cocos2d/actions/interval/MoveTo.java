// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): moves a node in a
// straight line and leaves it exactly at the target.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.FiniteTimeAction;
import org.cocos2d.nodes.CocosNode;

public class MoveTo extends FiniteTimeAction {
	private final float endX, endY;
	private float startX, startY;

	protected MoveTo(float duration, float x, float y) {
		super(duration);
		endX = x;
		endY = y;
	}

	public static MoveTo action(float duration, float x, float y) {
		return new MoveTo(duration, x, y);
	}

	@Override
	public void start(CocosNode target) {
		super.start(target);
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	@Override
	protected void update(float t) {
		if (t >= 1)
			target.setPosition(endX, endY);
		else
			target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}
