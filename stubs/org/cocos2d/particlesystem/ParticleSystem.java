// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): a particle emitter that
// keeps its texture and speed; no particles are drawn.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.opengl.Texture2D;

public class ParticleSystem extends CocosNode {
	private Texture2D texture;
	private float speed;

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}
}
