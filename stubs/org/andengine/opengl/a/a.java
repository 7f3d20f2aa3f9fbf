package org.andengine.opengl.a;

import android.graphics.Typeface;

/**
 * Stand-in for the engine's font: a typeface and a size, with no glyph texture.
 */
public class a {

	public final Typeface typeface;
	public final float size;

	public a(Typeface typeface, float size) {
		this.typeface = typeface;
		this.size = size;
	}
}
