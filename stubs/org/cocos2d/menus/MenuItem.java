// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): a touchable item that
// calls its target's public no-argument method by name.
package org.cocos2d.menus;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.opengl.Texture2D;

public abstract class MenuItem extends CocosNode {
	private final Object target;
	private final String selector;

	protected MenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	/** The image whose size, times the item's scale, makes its hit box. */
	protected abstract Texture2D image();

	/** True when the point lies in the box of half the image's size either side of the item. */
	public boolean contains(float x, float y) {
		float halfW = image().getWidth() * Math.abs(getScaleX()) / 2;
		float halfH = image().getHeight() * Math.abs(getScaleY()) / 2;
		float cx = getPositionX(), cy = getPositionY();
		for (CocosNode p = getParent(); p != null; p = p.getParent()) {
			if (!p.isVisible())
				return false;
			cx += p.getPositionX();
			cy += p.getPositionY();
		}
		return isVisible() && halfW > 0 && halfH > 0
			&& x >= cx - halfW && x <= cx + halfW && y >= cy - halfH && y <= cy + halfH;
	}

	public void activate() {
		if (target != null)
			invoke(method(target, selector), target);
	}
}
