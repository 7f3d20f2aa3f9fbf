/*
 * show() only counts; the real class displays an ad that has been loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's full-screen ad: nothing is loaded or drawn; it counts the ads
 * shown.
 */
public class InterstitialAd {

	public int shown;

	public InterstitialAd(Context context) {
	}

	public void show() {
		shown++;
	}
}
