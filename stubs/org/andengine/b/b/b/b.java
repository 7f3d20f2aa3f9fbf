package org.andengine.b.b.b;

/**
 * Stand-in for the engine's timer: calls its callback once after the given seconds or, when
 * repeating, every time they pass again. An entity's frame updates advance it.
 */
public class b {

	private final float seconds;
	private final boolean repeat;
	private final a_2 callback;
	private float elapsed;
	private boolean done;

	public b(float seconds, a_2 callback) {
		this(seconds, false, callback);
	}

	public b(float seconds, boolean repeat, a_2 callback) {
		this.seconds = seconds;
		this.repeat = repeat;
		this.callback = callback;
	}

	public void onUpdate(float frameSeconds) {
		if (done) return;
		elapsed += frameSeconds;
		if (elapsed >= seconds) {
			elapsed -= seconds;
			done = !repeat;
			callback.a(this);
		}
	}
}
