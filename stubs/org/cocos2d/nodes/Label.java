// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): a text node that keeps
// its text and colour.
package org.cocos2d.nodes;

import org.cocos2d.types.CCColor3B;

public class Label extends CocosNode {
	private String string;
	private CCColor3B color = new CCColor3B(255, 255, 255);

	public static Label label(String text, String fontName, float fontSize) {
		Label label = new Label();
		// Font ignored; the real label renders with it.
		label.string = text;
		return label;
	}

	public void setString(String text) {
		string = text;
	}

	public String getString() {
		return string;
	}

	public void setColor(CCColor3B color) {
		this.color = color;
	}
}
