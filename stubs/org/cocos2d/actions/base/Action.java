// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): something that changes a
// node over time, stepped once a frame.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CocosNode;

public abstract class Action {
	protected CocosNode target;

	public void start(CocosNode target) {
		this.target = target;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
