/*
 * Launches the real activity through Robolectric and checks what onCreate and onStart leave
 * behind. The second test checks that the cookie notice resists Back, closes on its neutral
 * button, saves that choice and is not shown again by a later launch.
 */
package com.dalnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.dalnera.manager.GameContext;
import com.platform64.superCastle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void startsTheGame() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameContext gameContext = GameContext.getInstance();

		assertSame(activity, gameContext.activity);
		// A region or sound whose asset file is missing would already have failed inside onCreate,
		// before these checks.
		for (Object field : new Object[] { gameContext.vertexBufferObjectManager, gameContext.font, gameContext.starRegion, gameContext.leftButtonRegion, gameContext.centerButtonRegion, gameContext.rightButtonRegion, gameContext.leftIconRegion, gameContext.rightIconRegion, gameContext.highScoreSound, activity.camera, activity.gameScene }) {
			assertNotNull(field);
		}
		// Holds only because setup() runs onStart and the client here connects at once.
		assertTrue(gameContext.googleApiClient.isConnected());
		assertSame(activity.gameScene, activity.engine.scene);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals(activity.getString(R.string.cookies_title), shadowOf(notice).getTitle().toString());
	}

	@Test
	public void cookieNoticeIsDismissedOnlyByItsButtonAndOnce() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.onBackPressed();
		assertTrue(notice.isShowing());

		notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The dialog's dismissal after a click is posted to the main looper, so the looper must
		// run before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notice.isShowing());
		// The default is true, so this passes only if the click stored false.
		assertFalse(activity.getSharedPreferences("cookie_google_play_policy", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));

		Robolectric.buildActivity(GameActivity.class).setup();
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}
}
