// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): shows one of its items;
// a tap moves it to the next (wrapping) before its target is called.
package org.cocos2d.menus;

import org.cocos2d.opengl.Texture2D;

public class MenuItemToggle extends MenuItem {
	private final MenuItem[] items;
	private int selectedIndex;

	protected MenuItemToggle(Object target, String selector, MenuItem... items) {
		super(target, selector);
		this.items = items;
	}

	public static MenuItemToggle item(Object target, String selector, MenuItem... items) {
		return new MenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	protected Texture2D image() {
		return items[selectedIndex].image();
	}

	@Override
	public void activate() {
		setSelectedIndex((selectedIndex + 1) % items.length);
		super.activate();
	}
}
