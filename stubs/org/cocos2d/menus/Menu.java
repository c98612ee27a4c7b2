// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): holds menu items and
// finds the one a touch hits.
package org.cocos2d.menus;

import org.cocos2d.nodes.CocosNode;

public class Menu extends CocosNode {
	public static Menu menu(MenuItem... items) {
		Menu menu = new Menu();
		for (MenuItem item : items)
			menu.addChild(item, 0);
		return menu;
	}

	/** The topmost item whose box holds the point (GL coordinates), or null. */
	public MenuItem itemForTouch(float x, float y) {
		if (!isRunning())
			return null;
		for (int i = getChildren().size() - 1; i >= 0; i--)
			if (((MenuItem) getChildren().get(i)).contains(x, y))
				return (MenuItem) getChildren().get(i);
		return null;
	}
}
