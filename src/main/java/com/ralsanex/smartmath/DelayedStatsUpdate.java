/*
 * Refreshes the colors of the adapter's stats controller when run, and logs a warning instead if
 * that controller has not been created yet.
 */
package com.ralsanex.smartmath;

import android.util.Log;

class DelayedStatsUpdate implements Runnable {
	final MainPagerAdapter mainPager;

	DelayedStatsUpdate(MainPagerAdapter mainPager) {
		this.mainPager = mainPager;
	}

	@Override
	public void run() {

		if (mainPager.multStatsPage != null) {
			mainPager.multStatsPage.refreshColors();
		} else {
			Log.w("delayUpdate", "multStatsPage null");
		}
	}
}
