package org.andengine.b;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the engine: it renders nothing. It holds the camera and the scene and updates
 * the scene every frame on the main looper, so letting that looper run N seconds runs N
 * seconds of the game.
 */
public class c implements Runnable {

	public static final long FRAME_MILLIS = 20;

	public final org.andengine.b.a.b camera;
	public final org.andengine.c.c.e scene;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public c(org.andengine.b.a.b camera, org.andengine.c.c.e scene) {
		this.camera = camera;
		this.scene = scene;
		handler.postDelayed(this, FRAME_MILLIS);
	}

	@Override
	public void run() {
		scene.onUpdate(FRAME_MILLIS / 1000f);
		handler.postDelayed(this, FRAME_MILLIS);
	}
}
