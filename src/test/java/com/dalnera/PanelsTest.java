/*
 * Drives both end-of-level panels on a launched activity by calling their entry points directly.
 * It reads the results from the levels and play_games preferences, from the client's score and
 * step maps, from what the panel attaches to the game scene and from the latest AlertDialog. Saved
 * scores, totals and submissions are checked at once, so they are written before the entry point
 * returns. The level-complete score text and star tiles are checked only after play() has run
 * frames.
 */
package com.dalnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalnera.manager.GameContext;
import com.dalnera.panel.GameFinishedScene;
import com.dalnera.panel.LevelCompleteScene;
import com.google.android.gms.common.api.GoogleApiClient;
import com.platform64.superCastle.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The panels as the level's code shows them, on the launched game. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

	private GameActivity activity;
	private GoogleApiClient client;
	private SharedPreferences levels;

	@Before
	public void launch() {
		// The context outlives a single test's activity, so flags a previous test set would carry
		// over; each test clears them before launching.
		GameContext.getInstance().ratePostponed = false;
		GameContext.getInstance().restrictedMode = false;
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		client = GameContext.getInstance().googleApiClient;
		levels = activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
	}

	/**
	 * Each call attaches another panel and saves its score at once, so later calls in one test
	 * build on what earlier ones stored.
	 */
	private LevelCompleteScene complete(int level, int points, int coins, int killed, int destroyed, int hidden) {
		LevelCompleteScene panel = new LevelCompleteScene(GameContext.getInstance().vertexBufferObjectManager);
		panel.onLevelComplete(activity.gameScene, activity.camera, level, points, 1000, coins, killed, destroyed, hidden);
		return panel;
	}

	private static void play(long millis) {
		// The engine updates the scene every 20 ms of looper time, so play(3000) runs 150 frames
		// and play(60) runs three.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static List<String> texts(org.andengine.c.a panel) {
		List<String> texts = new ArrayList<String>();
		for (org.andengine.c.a child : panel.children) {
			if (child instanceof org.andengine.c.f.b_2) texts.add(((org.andengine.c.f.b_2) child).text.toString());
		}
		return texts;
	}

	/**
	 * The argument is a child index; the tests read children 1 to 3, which are tiled star sprites.
	 */
	private static int tile(org.andengine.c.a panel, int star) {
		return ((org.andengine.c.e.f) panel.children.get(star)).aM;
	}

	@Test
	public void levelComplete() {
		levels.edit().putString("points0", "500,1;").commit();
		LevelCompleteScene panel = complete(2, 850, 5, 3, 4, 2);

		// The preset first entry stays and level 2 fills the second, as points and stars: 850
		// earns three.
		assertEquals("500,1;850,3;", levels.getString("points0", ""));
		SharedPreferences playGames = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		assertEquals(850, playGames.getInt("totalScoreGP", 0));
		assertEquals(4, playGames.getInt("blocksDestroyedGP", 0));
		// One completion from fresh preferences gives 2 here, the level number, not a count of
		// completions.
		assertEquals(2, playGames.getInt("levelsFinishedGP", 0));
		// This completion sends six leaderboard scores and steps to twelve achievements; the
		// hidden-blocks one gets this level's 2.
		assertEquals(6, client.scores.size());
		assertEquals(850L, (long) client.scores.get(activity.getString(R.string.leaderboard_total_score)));
		assertEquals(12, client.steps.size());
		assertEquals(2, (int) client.steps.get(activity.getString(R.string.achievement_100_hidden_blocks_found)));
		assertTrue(activity.gameScene.children.contains(panel));
		assertEquals(6, activity.gameScene.touchAreas.size());

		play(3000);
		List<String> texts = texts(panel);
		assertEquals(activity.getString(R.string.levelcomplete), texts.get(0));
		assertTrue(texts.get(1).endsWith("\n850"));
		assertEquals(activity.getString(R.string.newhigh), texts.get(2));
		// With three stars all three sprites show tile 0; in scoreSlotsAndStars a one-star result
		// shows tile 1 on the second star.
		assertEquals(0, tile(panel, 1) + tile(panel, 2) + tile(panel, 3));
		assertEquals(1, GameContext.getInstance().highScoreSound.plays);
		// The panel lives in another package, so it reaches the package-private ad only through
		// showAd.
		assertEquals(1, activity.interstitialAd.shown);
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rating.isShowing());
		assertEquals(activity.getString(R.string.rate), shadowOf(rating).getMessage().toString());
	}

	@Test
	public void gameFinished() {
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit().putInt("coinsCollectedGP", 5).commit();
		GameFinishedScene panel = new GameFinishedScene(GameContext.getInstance().vertexBufferObjectManager);
		panel.onLevelFinished(activity.gameScene, activity.camera, 40, 900, 1000, 1, 1, 1, 1);

		assertEquals("900,3;", levels.getString("points1", ""));
		assertEquals(900, activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).getInt("totalScoreGP", 0));
		assertEquals(6, client.scores.size());
		// Five coins stored before plus this level's 1 gives the 6 sent to the coins leaderboard.
		assertEquals(6L, (long) client.scores.get(activity.getString(R.string.leaderboard_collected_coins)));
		assertTrue(activity.gameScene.children.contains(panel));
		assertEquals(3, activity.gameScene.touchAreas.size());
		assertEquals(activity.getString(R.string.game_finished_title), texts(panel).get(0));
		assertEquals(activity.getString(R.string.game_finished), texts(panel).get(1));
		play(3000);
		// After 3 seconds the cookie notice is still the latest dialog, so finishing the game
		// asked for no rating.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void scoreSlotsAndStars() {
		// Level 23 is saved under points1; with nothing stored there, it is the first entry, and
		// 500 earns one star.
		complete(23, 500, 0, 0, 0, 0);
		assertEquals("500,1;", levels.getString("points1", ""));

		LevelCompleteScene below = complete(1, 599, 0, 0, 0, 0);
		complete(2, 600, 0, 0, 0, 0);
		complete(3, 800, 0, 0, 0, 0);
		// The star boundaries: 599 gives one star, 600 two and 800 three; a higher score later
		// replaces the whole entry, stars included.
		assertEquals("599,1;600,2;800,3;", levels.getString("points0", ""));
		play(3000);
		assertEquals(1, tile(below, 2));

		complete(2, 750, 0, 0, 0, 0);
		assertEquals("599,1;750,2;800,3;", levels.getString("points0", ""));
		LevelCompleteScene lower = complete(3, 700, 0, 0, 0, 0);
		// A lower score leaves the entry unchanged, and its panel shows the highscore label with
		// the stored 800 instead of newhigh.
		assertEquals("599,1;750,2;800,3;", levels.getString("points0", ""));
		play(3000);
		assertEquals(activity.getString(R.string.highscore) + " 800", texts(lower).get(2));

		LevelCompleteScene zero = complete(4, 0, 0, 0, 0, 0);
		play(60);
		assertTrue(texts(zero).get(1).endsWith("\n0"));
		// A score of 0 reads 0 after three frames and leaves no timer on the sixth child.
		assertTrue(zero.children.get(5).timers.isEmpty());
	}

	@Test
	public void totalsAndPlayGames() {
		client.disconnect();
		complete(1, 100, 2, 3, 4, 0);
		assertTrue(client.scores.isEmpty() && client.steps.isEmpty());

		client.connect();
		complete(2, 200, 0, 1, 1, 0);
		SharedPreferences playGames = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		// Totals add up across completions, disconnected ones included: 100 + 200 = 300 points and
		// 3 + 1 = 4 kills; leaderboards get totals, as 4 + 1 = 5 destroyed blocks.
		assertEquals(300, playGames.getInt("totalScoreGP", 0));
		assertEquals(4, playGames.getInt("enemiesKilledGP", 0));
		assertEquals(2, playGames.getInt("coinsCollectedGP", 0));
		assertEquals(2L, (long) client.scores.get(activity.getString(R.string.leaderboard_collected_coins)));
		assertEquals(300L, (long) client.scores.get(activity.getString(R.string.leaderboard_total_score)));
		assertEquals(5L, (long) client.scores.get(activity.getString(R.string.leaderboard_destroyed_blocks)));
		assertEquals(4, client.steps.size());
		// Achievements get only this level's counts: 1 kill, not the total 4.
		assertEquals(1, (int) client.steps.get(activity.getString(R.string.achievement_10_enemies_killed)));
	}

	private AlertDialog rate(int button) {
		complete(1, 100, 0, 0, 0, 0);
		// No frames run first, so the rating dialog is already up when the completion returns;
		// idling afterwards runs the click's posted handling.
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		rating.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return rating;
	}

	@Test
	public void ratingNeverAndOk() {
		AlertDialog never = rate(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(levels.getBoolean("gameRated", false));
		assertNull(shadowOf(activity).getNextStartedActivity());
		complete(1, 100, 0, 0, 0, 0);
		assertSame(never, ShadowAlertDialog.getLatestAlertDialog());

		// The flag is read again at each completion, so clearing it brings the prompt back.
		levels.edit().putBoolean("gameRated", false).commit();
		rate(AlertDialog.BUTTON_POSITIVE);
		assertTrue(levels.getBoolean("gameRated", false));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
	}

	@Test
	public void ratingLaterAndRestrictedModeAskNothing() {
		AlertDialog later = rate(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(later.isShowing());
		// Later leaves gameRated false and sets only the in-memory flag, which is enough to stop
		// the next prompt.
		assertTrue(GameContext.getInstance().ratePostponed);
		assertFalse(levels.getBoolean("gameRated", false));
		complete(1, 100, 0, 0, 0, 0);
		assertSame(later, ShadowAlertDialog.getLatestAlertDialog());

		GameContext.getInstance().ratePostponed = false;
		GameContext.getInstance().restrictedMode = true;
		LevelCompleteScene panel = complete(1, 100, 0, 0, 0, 0);
		assertSame(later, ShadowAlertDialog.getLatestAlertDialog());
		List<org.andengine.c.a> children = panel.children;
		// Restricted mode also stops the prompt and places the panel's last two children at x
		// -1000.
		assertEquals(-1000f, children.get(children.size() - 1).x, 0f);
		assertEquals(-1000f, children.get(children.size() - 2).x, 0f);
	}
}
