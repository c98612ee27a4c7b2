// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): runs its actions one
// after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.FiniteTimeAction;
import org.cocos2d.nodes.CocosNode;

public class Sequence extends FiniteTimeAction {
	private final FiniteTimeAction[] actions;
	private int current;

	protected Sequence(float duration, FiniteTimeAction... actions) {
		super(duration);
		this.actions = actions;
	}

	public static Sequence actions(FiniteTimeAction... actions) {
		float duration = 0;
		for (FiniteTimeAction action : actions)
			duration += action.getDuration();
		return new Sequence(duration, actions);
	}

	@Override
	public void start(CocosNode target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	@Override
	public void step(float dt) {
		if (current >= actions.length)
			return;
		actions[current].step(dt);
		// In this stub a finished action's leftover frame time is dropped and the next action
		// waits a frame; cocos2d splits it.
		if (actions[current].isDone() && ++current < actions.length)
			actions[current].start(target);
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}
}
