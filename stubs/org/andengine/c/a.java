package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's entity. It draws nothing: it keeps its position, alpha, scale,
 * children and timers, and the engine's frames update it.
 */
public class a {

	public float x;
	public float y;
	public float alpha = 1f;
	public float scale = 1f;
	public final List<a> children = new ArrayList<a>();
	public final List<org.andengine.b.b.b.b> timers = new ArrayList<org.andengine.b.b.b.b>();

	public a(float x, float y) {
		b(x, y);
	}

	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void c(a child) {
		children.add(child);
	}

	public void h(float alpha) {
		this.alpha = alpha;
	}

	public void g(float scale) {
		this.scale = scale;
	}

	public void a(org.andengine.b.b.b.b timer) {
		timers.add(timer);
	}

	public void Q() {
		timers.clear();
	}

	/**
	 * Advances the timers by the frame's seconds, then updates the children. Both lists are
	 * copied first, so a timer may add or drop timers and children while it runs.
	 */
	public void onUpdate(float seconds) {
		for (org.andengine.b.b.b.b timer : new ArrayList<org.andengine.b.b.b.b>(timers)) {
			if (timers.contains(timer)) timer.onUpdate(seconds);
		}
		for (a child : new ArrayList<a>(children)) {
			child.onUpdate(seconds);
		}
	}
}
