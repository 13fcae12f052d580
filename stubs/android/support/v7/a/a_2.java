/*
 * Stand-in for the support library's action bar under its shrunk name, which no registry serves.
 * It hands the one call the app makes on to the platform action bar.
 */
package android.support.v7.a;

import android.app.ActionBar;

public class a_2 {

    private final ActionBar bar;

    public a_2(ActionBar bar) {
	this.bar = bar;
    }

    /** Selects the navigation item (the tab) at this position. */
    public void a(int position) {
	bar.setSelectedNavigationItem(position);
    }
}
