/*
 * Holds one eagerly created instance whose public fields any code may read or replace, with no
 * locking. Nothing here sets them, so each stays null, zero or false until GameActivity.onCreate
 * or other outside code assigns it, and readers must run after that.
 */
package com.dalnera.manager;

import com.dalnera.GameActivity;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * What the game's scenes share: the activity, the camera's size, the engine's resources, the
 * Play Games client and the state of the play. The activity fills it when it starts.
 */
public final class GameContext {

	private static final GameContext INSTANCE = new GameContext();

	public GameActivity activity;
	public float cameraWidth;
	public float cameraHeight;
	public GoogleApiClient googleApiClient;
	public org.andengine.opengl.d.e vertexBufferObjectManager;
	public org.andengine.opengl.a.a font;
	public org.andengine.opengl.c.a starRegion;
	public org.andengine.opengl.c.a leftButtonRegion;
	public org.andengine.opengl.c.a centerButtonRegion;
	public org.andengine.opengl.c.a rightButtonRegion;
	public org.andengine.opengl.c.a leftIconRegion;
	public org.andengine.opengl.c.a rightIconRegion;
	public org.andengine.a.a highScoreSound;
	public boolean restrictedMode;
	public boolean ratePostponed;
	public boolean levelEnded;

	/**
	 * Private, so the object getInstance returns is the only one.
	 */
	private GameContext() {
	}

	public static GameContext getInstance() {
		return INSTANCE;
	}
}
