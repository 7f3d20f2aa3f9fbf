/*
 * Builds the game each time the activity is created. onCreate first stores the activity and the
 * shared resources in the GameContext singleton. It then makes the 800 by 480 camera, the scene
 * and the engine that takes both, and only then opens the cookie notice. The Play Games client is
 * built in onCreate but connected in onStart and disconnected in onStop, so it is connected only
 * while the activity is started.
 */
package com.dalnera;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;

import com.dalnera.dialog.CookieConsent;
import com.dalnera.manager.GameContext;
import com.dalnera.scene.GameScene;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * The game's activity. It fills GameContext, creates the camera, the game scene and the engine
 * that runs it, and shows the cookie notice. The level's code reaches the camera and the scene
 * here to show a panel when a level ends.
 */
public class GameActivity extends Activity {

	public org.andengine.b.a.b camera;
	public GameScene gameScene;
	public org.andengine.b.c engine;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One instance serves the whole process, so a later onCreate overwrites everything an
		// earlier one stored here.
		GameContext gameContext = GameContext.getInstance();
		gameContext.activity = this;
		// The camera below is built from these two fields, so they must be set before it.
		gameContext.cameraWidth = 800;
		gameContext.cameraHeight = 480;
		gameContext.vertexBufferObjectManager = new org.andengine.opengl.d.e();
		gameContext.font = new org.andengine.opengl.a.a(Typeface.DEFAULT_BOLD, 48f);
		gameContext.starRegion = new org.andengine.opengl.c.a(getAssets(), "star.png", 2);
		gameContext.leftButtonRegion = new org.andengine.opengl.c.a(getAssets(), "left_button.png", 1);
		gameContext.centerButtonRegion = new org.andengine.opengl.c.a(getAssets(), "center_button.png", 1);
		gameContext.rightButtonRegion = new org.andengine.opengl.c.a(getAssets(), "right_button.png", 1);
		gameContext.leftIconRegion = new org.andengine.opengl.c.a(getAssets(), "left_icon.png", 1);
		gameContext.rightIconRegion = new org.andengine.opengl.c.a(getAssets(), "right_icon.png", 1);
		gameContext.highScoreSound = new org.andengine.a.a(getAssets(), "high_score.wav");
		gameContext.googleApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
		interstitialAd = new InterstitialAd(this);

		camera = new org.andengine.b.a.b(gameContext.cameraWidth, gameContext.cameraHeight);
		gameScene = new GameScene();
		engine = new org.andengine.b.c(camera, gameScene);

		new CookieConsent(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Play Games calls made between onStop and the next onStart find the client disconnected.
		GameContext.getInstance().googleApiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameContext.getInstance().googleApiClient.disconnect();
	}

	/** Shows the interstitial ad; the panels call this from the engine's update. */
	public void showAd() {
		// runOnUiThread runs the show at once when already on the UI thread and posts it
		// otherwise, so a caller on another thread may return before the ad appears.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.show();
			}
		});
	}
}
