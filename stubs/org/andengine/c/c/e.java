package org.andengine.c.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's scene: the root entity that the engine updates, keeping the touch
 * areas registered on it.
 */
public class e extends org.andengine.c.a {

	public final List<d> touchAreas = new ArrayList<d>();

	public e() {
		super(0f, 0f);
	}

	public void a(d touchArea) {
		touchAreas.add(touchArea);
	}
}
