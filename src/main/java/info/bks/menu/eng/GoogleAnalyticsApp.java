/*
 * An Application that creates one Tracker for each TrackerName on first request and returns that
 * same instance on later calls; getTracker is synchronized, so concurrent first calls share one
 * instance.
 */
package info.bks.menu.eng;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker());
		}
		return mTrackers.get(trackerId);
	}
}
