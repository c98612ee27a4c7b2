// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): keeps each node's
// running actions; the Director steps them for the nodes of the running scene.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.CocosNode;

public class ActionManager {
	private static ActionManager sharedManager;
	private final Map<CocosNode, List<Action>> targets = new WeakHashMap<CocosNode, List<Action>>();

	public static ActionManager sharedManager() {
		if (sharedManager == null)
			sharedManager = new ActionManager();
		return sharedManager;
	}

	public void addAction(Action action, CocosNode target) {
		List<Action> actions = targets.get(target);
		if (actions == null)
			targets.put(target, actions = new ArrayList<Action>());
		action.start(target);
		actions.add(action);
	}

	public void step(CocosNode target, float dt) {
		List<Action> actions = targets.get(target);
		if (actions == null)
			return;
		for (Action action : new ArrayList<Action>(actions)) {
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
	}

	public void removeAllActionsFromTarget(CocosNode target) {
		targets.remove(target);
	}

	public void removeAllActions() {
		targets.clear();
	}
}
