/*
 * Unlike Play Games, no connected client is required and nothing is sent; results stay in the
 * client's maps.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games: leaderboards and achievements are kept in the client instead of
 * being sent to a server.
 */
public final class Games {

	public static final Object API = new Object();

	public static final class Leaderboards {

		/** Keeps the best score submitted to each leaderboard. */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.scores.get(leaderboardId);
			if (best == null || score > best) client.scores.put(leaderboardId, score);
		}
	}

	public static final class Achievements {

		/** Adds the steps to the achievement's steps so far. */
		public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
			Integer steps = client.steps.get(achievementId);
			client.steps.put(achievementId, (steps == null ? 0 : steps) + numSteps);
		}
	}
}
