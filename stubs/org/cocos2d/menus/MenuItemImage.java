// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): a menu item with a
// normal and a selected image.
package org.cocos2d.menus;

import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

public class MenuItemImage extends MenuItem {
	private final Texture2D normalImage;
	private final Texture2D selectedImage;

	protected MenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage = TextureManager.sharedTextureManager().addImage(normal);
		selectedImage = TextureManager.sharedTextureManager().addImage(selected);
	}

	public static MenuItemImage item(String normal, String selected) {
		return new MenuItemImage(normal, selected, null, null);
	}

	public static MenuItemImage item(String normal, String selected, Object target, String selector) {
		return new MenuItemImage(normal, selected, target, selector);
	}

	@Override
	protected Texture2D image() {
		// Selected image never shows here, unlike the real item.
		return normalImage;
	}
}
