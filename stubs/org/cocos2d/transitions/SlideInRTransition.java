// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): see TransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class SlideInRTransition extends TransitionScene {
	public SlideInRTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
