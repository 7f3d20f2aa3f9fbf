package org.andengine.c.e;

/**
 * Stand-in for the engine's tiled sprite: an entity showing one tile of its region, drawn
 * nowhere.
 */
public class f extends org.andengine.c.a implements org.andengine.c.c.d {

	/** The current tile. */
	public int aM;

	public f(float x, float y, org.andengine.opengl.c.a region, org.andengine.opengl.d.e vbom) {
		super(x, y);
	}
}
