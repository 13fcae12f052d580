/*
 * Stand-in for the Google Analytics tracker, a service this project does not rebuild: a hit is
 * written to the log instead of being sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
	// This stub only logs the hit, while the real Tracker sends it.
	Log.i("Tracker", "hit " + hit);
    }
}
