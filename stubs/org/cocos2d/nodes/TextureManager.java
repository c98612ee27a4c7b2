// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): loads each image from
// the app's assets once and keeps its pixel size; a missing asset fails loudly.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.Texture2D;

public class TextureManager {
	private static TextureManager sharedManager;
	private final Map<String, Texture2D> textures = new HashMap<String, Texture2D>();

	public static TextureManager sharedTextureManager() {
		if (sharedManager == null)
			sharedManager = new TextureManager();
		return sharedManager;
	}

	public Texture2D addImage(String path) {
		Texture2D texture = textures.get(path);
		if (texture == null) {
			// A PNG holds its width and height in the IHDR chunk, bytes 16 to 23.
			try (DataInputStream in = new DataInputStream(Director.sharedDirector().getActivity().getAssets().open(path))) {
				// Reads size only; the real manager decodes the whole bitmap.
				in.skipBytes(16);
				texture = new Texture2D(in.readInt(), in.readInt());
			} catch (IOException e) {
				throw new IllegalStateException("cannot load image " + path, e);
			}
			textures.put(path, texture);
		}
		return texture;
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
