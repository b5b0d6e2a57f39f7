// Stand-in for the ad SDK's full screen ad: no network. One that was asked to load is ready,
// showing uses it up, and each step logs a line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private boolean loaded;

	/**
	 * The context is ignored here.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Marks the ad ready at once and ignores the request, whereas in the SDK isLoaded turns true
	 * only after a network load finishes.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i("Ads", "interstitial " + adUnitId + " loaded");
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("Ads", "interstitial " + adUnitId + " shown");
	}
}
