// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): scales a node on both
// axes to one value.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.FiniteTimeAction;
import org.cocos2d.nodes.CocosNode;

public class ScaleTo extends FiniteTimeAction {
	private final float endScale;
	private float startX, startY;

	protected ScaleTo(float duration, float s) {
		super(duration);
		endScale = s;
	}

	public static ScaleTo action(float duration, float s) {
		return new ScaleTo(duration, s);
	}

	@Override
	public void start(CocosNode target) {
		super.start(target);
		startX = target.getScaleX();
		startY = target.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(t >= 1 ? endScale : startX + (endScale - startX) * t);
		target.setScaleY(t >= 1 ? endScale : startY + (endScale - startY) * t);
	}
}
