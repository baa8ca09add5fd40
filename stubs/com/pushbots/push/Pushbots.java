// Stand-in for the Pushbots push SDK, which can't be had here: no device is registered or tagged.
package com.pushbots.push;

import android.content.Context;

public class Pushbots {
	private static final Pushbots instance = new Pushbots();

	public static Pushbots sharedInstance() {
		return instance;
	}

	public void init(Context context) {
	}

	public void tag(String tag) {
	}
}
