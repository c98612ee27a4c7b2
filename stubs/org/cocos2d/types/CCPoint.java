// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): a point.
package org.cocos2d.types;

public class CCPoint {
	public float x, y;

	public CCPoint() {
	}

	public CCPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CCPoint make(float x, float y) {
		return new CCPoint(x, y);
	}

	public static CCPoint ccp(float x, float y) {
		return new CCPoint(x, y);
	}
}
