// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): a transition plays no
// animation; the Director runs its incoming scene at once.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class TransitionScene extends Scene {
	private final Scene inScene;

	protected TransitionScene(float duration, Scene scene) {
		inScene = scene;
	}

	public Scene getInScene() {
		return inScene;
	}
}
