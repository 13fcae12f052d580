/*
 * Builds one ProblemGenerator and gives it to all four quizzes, so every operation reads and
 * writes the same stats database. The OperationHub gathers the quizzes, and the quiz whose name is
 * saved under "Last Operation" becomes the current one; Multiplication is used when nothing is
 * saved. The MainPagerAdapter gets the hub, that quiz, a Handler and the action bar. The tabs and
 * the pages are linked only by position.
 */
package com.ralsanex.smartmath;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import app.operations.OperationHub;
import app.operations.Quiz;
import app.quizzes.AdditionQuiz;
import app.quizzes.DivisionQuiz;
import app.quizzes.MultiplicationQuiz;
import app.quizzes.SubtractionQuiz;
import generator.ProblemGenerator;

/**
 * Starts the app: builds the four quizzes on one stats store, then the five pages in a ViewPager
 * whose pages are also the action bar's tabs.
 */
public class MainActivity extends Activity implements ActionBar.TabListener {

    private ViewPager pager;
    private MainPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	pager = (ViewPager) findViewById(R.id.pager);

	// A single instance means every quiz shares the same database connection and table.
	ProblemGenerator pg = new ProblemGenerator(this);
	OperationHub hub = new OperationHub(new MultiplicationQuiz(pg, this), new AdditionQuiz(pg, this),
		new SubtractionQuiz(pg, this), new DivisionQuiz(pg, this), this);
	SharedPreferences prefs = getPreferences(MODE_PRIVATE);
	Quiz quiz = hub.getQuiz(prefs.getString("Last Operation", "Multiplication"));

	ActionBar actionBar = getActionBar();
	pagerAdapter = new MainPagerAdapter(this, hub, quiz, new Handler(), actionBar);
	pager.setAdapter(pagerAdapter);
	// The adapter is both the pager's content and its page-change listener, so it sees every page
	// switch, whether made by swiping or by a tab.
	pager.setOnPageChangeListener(pagerAdapter);

	// "notCheckedSpaceBackg" is the inverse of the space background checkbox.
	changeBackground(prefs.getBoolean("notCheckedSpaceBackg", true) ? R.drawable.purp : R.drawable.space);

	actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	// This order must match the adapter's page order, because onTabSelected uses the tab's
	// position directly as the pager index.
	int[] titles = { R.string.page_select, R.string.page_play, R.string.page_stats, R.string.page_table,
		R.string.page_settings };
	for (int title : titles) {
	    actionBar.addTab(actionBar.newTab().setText(title).setTabListener(this));
	}
    }

    /**
     * Sets the background on the pager and not on the window, so it needs pager, which onCreate
     * assigns first.
     */
    public void changeBackground(int drawableId) {
	pager.setBackgroundResource(drawableId);
    }

    public MainPagerAdapter getPagerAdapter() {
	return pagerAdapter;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
	pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
