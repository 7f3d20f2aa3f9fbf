package org.andengine.a;

import android.content.res.AssetManager;

import java.io.IOException;

/**
 * Stand-in for the engine's sound: it opens its file in assets, so a missing file fails, and
 * counts how often it is played instead of playing it.
 */
public class a {

	public int plays;

	public a(AssetManager assets, String path) {
		try {
			assets.open(path).close();
		} catch (IOException e) {
			throw new IllegalStateException("no sound " + path, e);
		}
	}

	public void e() {
		plays++;
	}
}
