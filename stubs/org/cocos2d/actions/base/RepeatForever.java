// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): restarts its action each
// time it ends, and never ends itself.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CocosNode;

public class RepeatForever extends Action {
	private final FiniteTimeAction other;

	protected RepeatForever(FiniteTimeAction action) {
		other = action;
	}

	public static RepeatForever action(FiniteTimeAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(CocosNode target) {
		super.start(target);
		other.start(target);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone())
			other.start(target);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
