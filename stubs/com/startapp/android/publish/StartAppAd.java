// Stand-in for the StartApp ad SDK, which can't be had here: no ad is ever loaded or shown.
package com.startapp.android.publish;

import android.content.Context;

import java.util.Objects;

public class StartAppAd {
	/** The SDK loads its ads through the given context, so it can't go without one. */
	public StartAppAd(Context context) {
		Objects.requireNonNull(context, "context");
	}

	public void loadAd() {
	}

	public void showAd() {
	}

	public void onBackPressed() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
