package org.andengine.c.e;

/**
 * Stand-in for the engine's button sprite: a touch area showing its region, drawn nowhere.
 */
public class c extends org.andengine.c.a implements org.andengine.c.c.d {

	public c(float x, org.andengine.opengl.c.a region, org.andengine.opengl.d.e vbom) {
		super(x, 0f);
	}
}
