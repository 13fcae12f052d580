/*
 * Runnable that scrolls the given ScrollView to its bottom, posted by StatsController after
 * showing the reset warning.
 */
package app.quiz;

import android.view.View;
import android.widget.ScrollView;

class ResetScrollTask implements Runnable {

	private final ScrollView scrollView;
	final StatsController controller;

	ResetScrollTask(StatsController statscontroller, ScrollView scrollview) {
		controller = statscontroller;
		scrollView = scrollview;
	}

	public void run() {
		scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
