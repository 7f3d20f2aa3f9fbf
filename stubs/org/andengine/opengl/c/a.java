package org.andengine.opengl.c;

import android.content.res.AssetManager;

import java.io.IOException;

/**
 * Stand-in for the engine's texture region: it opens its image in assets, so a missing file
 * fails, and keeps how many tiles lie side by side in it. Nothing is uploaded.
 */
public class a {

	public final String path;
	public final int tiles;

	public a(AssetManager assets, String path, int tiles) {
		try {
			assets.open(path).close();
		} catch (IOException e) {
			throw new IllegalStateException("no image " + path, e);
		}
		this.path = path;
		this.tiles = tiles;
	}
}
