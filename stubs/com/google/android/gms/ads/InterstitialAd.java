// Stand-in for Google Mobile Ads' InterstitialAd, which can't be had here: no ad is ever loaded.
package com.google.android.gms.ads;

public class InterstitialAd {
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
