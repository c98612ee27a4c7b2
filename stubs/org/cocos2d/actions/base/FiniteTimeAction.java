// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): an action that runs
// linearly over its duration; update(1) is its end state.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CocosNode;

public abstract class FiniteTimeAction extends Action {
	protected final float duration;
	protected float elapsed;

	protected FiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void start(CocosNode target) {
		super.start(target);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	protected void update(float t) {
	}
}
