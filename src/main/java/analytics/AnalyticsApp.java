/*
 * Holds one Tracker created along with the application, and getTracker gives every caller that
 * same instance.
 */
package analytics;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application, holding the one analytics tracker that the pages share.
 */
public class AnalyticsApp extends Application {

    private final Tracker tracker = new Tracker();

    public Tracker getTracker() {
	return tracker;
    }
}
