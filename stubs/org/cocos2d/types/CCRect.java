// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): a rectangle from its
// origin and size.
package org.cocos2d.types;

public class CCRect {
	public float x, y, width, height;

	public static CCRect make(float x, float y, float width, float height) {
		CCRect rect = new CCRect();
		rect.x = x;
		rect.y = y;
		rect.width = width;
		rect.height = height;
		return rect;
	}

	public boolean contains(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
