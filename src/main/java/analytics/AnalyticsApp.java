package analytics;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application, holding the one analytics tracker that the pages share.
 */
public class AnalyticsApp extends Application {

    private Tracker tracker;

    public synchronized Tracker getTracker() {
	if (tracker == null) {
	    tracker = new Tracker();
	}
	return tracker;
    }
}
