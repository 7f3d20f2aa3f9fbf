/*
 * Unlike Play services, connect() succeeds at once rather than asynchronously with callbacks.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google's Play services client: no network and no sign-in. Connecting succeeds at
 * once, and what Play Games is told through it is kept here: each leaderboard's best score and
 * each achievement's steps.
 */
public class GoogleApiClient {

	private boolean connected;
	public final Map<String, Long> scores = new HashMap<String, Long>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
