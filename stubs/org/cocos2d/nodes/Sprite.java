// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): a node showing a
// texture; nothing is drawn, the texture (and so its size) is kept.
package org.cocos2d.nodes;

import org.cocos2d.opengl.Texture2D;

public class Sprite extends CocosNode {
	private Texture2D texture;

	public static Sprite sprite(String path) {
		Sprite sprite = new Sprite();
		sprite.texture = TextureManager.sharedTextureManager().addImage(path);
		return sprite;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}
}
