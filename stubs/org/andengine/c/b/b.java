package org.andengine.c.b;

/**
 * Stand-in for the engine's rectangle: an entity with a size and a colour, drawn nowhere.
 */
public class b extends org.andengine.c.a {

	private final float width;
	private final float height;
	public org.andengine.g.a.c.a_2 colour;

	public b(float x, float y, float width, float height, org.andengine.opengl.d.e vbom) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public void a(org.andengine.g.a.c.a_2 colour) {
		this.colour = colour;
	}

	public float B() {
		return width;
	}

	public float D() {
		return height;
	}
}
