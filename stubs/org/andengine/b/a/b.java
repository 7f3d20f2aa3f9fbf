package org.andengine.b.a;

/**
 * Stand-in for the engine's camera: its size, its HUD and the entity that it follows. It does
 * not move.
 */
public class b {

	private final float width;
	private final float height;
	public org.andengine.b.a.a.a_2 hud;
	/** The entity that the camera follows. */
	public org.andengine.c.a p;

	public b(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void a(org.andengine.b.a.a.a_2 hud) {
		this.hud = hud;
	}

	public float m() {
		return width / 2;
	}

	public float n() {
		return height / 2;
	}
}
