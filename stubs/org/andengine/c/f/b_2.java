package org.andengine.c.f;

/**
 * Stand-in for the engine's text: an entity that keeps the text it was last given, drawn
 * nowhere.
 */
public class b_2 extends org.andengine.c.a {

	public CharSequence text;

	public b_2(float x, float y, org.andengine.opengl.a.a font, CharSequence text, c options, org.andengine.opengl.d.e vbom) {
		super(x, y);
		this.text = text;
	}

	public void a(CharSequence text) {
		this.text = text;
	}
}
