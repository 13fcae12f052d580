/*
 * Supplies the five pages of a ViewPager and reacts when a page is selected. Each page object is
 * its root View: instantiateItem inflates a layout, wraps it in the matching controller, stores
 * that controller in a field and adds the view to the pager, and destroyItem only removes the
 * view. The controller fields are shared state, and the selection, settings and stats-refresh code
 * read whichever instance was stored last. onPageSelected keeps the action bar in step, schedules
 * a DelayedStatsUpdate for the stats page, prepares a new question on the play page and stops the
 * play timers on every other page.
 */
package com.ralsanex.smartmath;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.operations.OperationHub;
import app.operations.Operator;
import app.operations.Quiz;
import app.quiz.MultiplicationTable;
import app.quiz.OperationButtonsListener;
import app.quiz.QuizController;
import app.quiz.SettingsPanel;
import app.quiz.StatsController;

public class MainPagerAdapter extends PagerAdapter implements OnPageChangeListener {

	Context context;
	LayoutInflater inflater;

	private Handler handler;

	/**
	 * Package-visible so DelayedStatsUpdate can read it; it is replaced each time position 2 is
	 * instantiated.
	 */
	StatsController multStatsPage;
	private MultiplicationTable tablePage;
	private QuizController playPage;
	private SettingsPanel settingsPage;
	private OperationButtonsListener selectPage;
	private OperationHub opProvider;

	private ActionBar actionBar;

	/**
	 * The quiz used to build controllers in instantiateItem; changing it through setOperation
	 * affects only controllers created afterwards.
	 */
	private Quiz currentOperation;

	public MainPagerAdapter(Context context, OperationHub opProvider,
			Quiz operation, Handler handler, ActionBar actionBar) {

		this.context = context;
		this.opProvider = opProvider;
		this.handler = handler;
		this.actionBar = actionBar;

		currentOperation = operation;
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's root view, so an identity comparison matches a view
		// to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// INITIALIZE
		// strategy where we harcode the first set of pages
		View statsView = null, tableView = null, playView = null;

		// position doesn't matter here
		if (multStatsPage == null) {
			// On the very first call, whatever the position, stats, table and play controllers are
			// built on views not yet in the pager, so the select and settings pages never receive
			// null controllers even when they are instantiated before positions 1 to 3.
			statsView = inflater.inflate(R.layout.stats_multiplication,
					container, false);
			multStatsPage = new StatsController(
					currentOperation.getSession(), statsView, context,
					currentOperation);
		}

		if (tablePage == null) {
			tableView = inflater.inflate(R.layout.multiplication_table,
					container, false);
			tablePage = new MultiplicationTable(tableView, context,
				currentOperation, opProvider);
		}

		if (playPage == null) {
			playView = inflater.inflate(R.layout.play_multiplication,
					container, false);
			playPage = new QuizController(currentOperation, opProvider,
					handler, playView, context);
		}

		// Each position then gets its own freshly inflated view; positions 1 to 3 replace the
		// controller field built above, so later readers see the controller bound to the page in
		// the pager.
		if (position == 2) {
			View pageView = inflater.inflate(R.layout.stats_multiplication,
					container, false);
			multStatsPage = new StatsController(
					currentOperation.getSession(), pageView, context,
					currentOperation);

			((ViewPager) container).addView(pageView);
			return pageView;

		} else if (position == 1) {
			View pageView = inflater.inflate(R.layout.play_multiplication,
					container, false);
			playPage = new QuizController(currentOperation, opProvider, handler,
					pageView, context);

			((ViewPager) container).addView(pageView);
			return pageView;

		} else if (position == 0) {

			// get layout
			View pageView = inflater.inflate(R.layout.select_screen, container,
					false);

			// init buttons
			selectPage = new OperationButtonsListener(pageView, context, container, multStatsPage,
					tablePage, opProvider, playPage);

			((ViewPager) container).addView(pageView);
			return pageView;

		} else if (position == 4) {

			// The settings page receives the stats and play controllers held at this moment and
			// keeps those references even if the fields are replaced later.
			View pageView = inflater.inflate(R.layout.settings_multiplication,
					container, false);
			settingsPage = new SettingsPanel(
					currentOperation.getSession(), multStatsPage,
					playPage, pageView, context, handler);

			((ViewPager) container).addView(pageView);
			return pageView;

		} else if (position == 3) {
			View pageView = inflater.inflate(R.layout.multiplication_table,
					container, false);
			tablePage = new MultiplicationTable(pageView, context, currentOperation,
					opProvider);

			((ViewPager) container).addView(pageView);
			return pageView;
		}

		// other positions get the view inflated last during initialization
		View pageView = playView != null ? playView
				: tableView != null ? tableView : statsView;
		((ViewPager) container).addView(pageView);
		return pageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Picks the quiz for the operator from the hub, and an operator outside the four cases leaves
	 * currentOperation unchanged. getPlayPage is dereferenced without a check, so this needs
	 * instantiateItem to have run at least once.
	 */
	public void setOperation(Operator op) {

		// get the op
		switch (op) {
		case MULT:
			currentOperation = opProvider.getMultiplication();
			break;

		case ADD:
			currentOperation = opProvider.getAddition();
			break;

		case SUB:
			currentOperation = opProvider.getSubtraction();
			break;

		case DIV:
			currentOperation = opProvider.getDivision();
			break;
		}

		getPlayPage().setOperation(op);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		// Keeps the action bar's navigation index equal to the page position.
		actionBar.setSelectedNavigationItem(position);

		if (position == 2) {
			// refresh the stats page shortly after it is selected
			handler.postDelayed(new DelayedStatsUpdate(this), 100);

		} else if (position == 1) {

			if (playPage != null) {

				// The context must be an Activity for this cast; NumberRange falls back to "10"
				// when it has never been saved.
				SharedPreferences prefs = ((Activity) context)
						.getPreferences(Context.MODE_PRIVATE);
				String upperBound = prefs.getString("NumberRange", "10");

				// resize
				playPage.setTaskTextSize(upperBound);

				// Selecting the play page always starts a fresh question.
				playPage.newQuestion();
			}

		}

		// only not the one you leave
		if (playPage != null && position != 1) {
			// Timers run only while the play page is selected: choosing any other position stops
			// them, and the null check covers a selection made before any page was instantiated.
			playPage.cancelTimers();
		}

	}

	public QuizController getPlayPage() {
		return playPage;
	}
}
