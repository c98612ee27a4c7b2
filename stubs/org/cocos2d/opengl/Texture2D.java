// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): an image's size only.
package org.cocos2d.opengl;

public class Texture2D {
	private final int width;
	private final int height;

	public Texture2D(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
