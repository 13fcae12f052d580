/*
 * Runs whole-app scenarios the way a person sees them, and each test starts the app fresh. Delayed
 * effects, such as the shown solution or the next question, are reached by advancing the looper by
 * set times. Started intents, toasts and Tracker log lines are read through Robolectric shadows
 * instead of real services.
 */
package com.ralsanex.smartmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TableLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * The web store page that the rate and share tests expect; the market URI is checked
     * separately.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.smartmath";

    @Test
    @Config(instrumentedPackages = "app.quiz")
    public void startShowsSelectPageAndRunsTheFirstQuestion() {
	start();
	assertEquals(0, pager().getCurrentItem());
	assertTrue(view(R.id.TextViewMult).isShown());
	// The first question is multiplication because no operation has been saved yet.
	assertTrue(text(R.id.taskTv).matches(" ?\\d+ x \\d+ ?"));
	idle(1500);
	// After 1.5 s the chronometer must read at least 1.4, so it counts seconds while it runs.
	assertTrue(Float.parseFloat(text(R.id.textViewChronometer)) >= 1.4f);
	assertEquals(5, activity.getActionBar().getTabCount());
    }

    @Test
    public void tabsAndPagerMoveTogether() {
	ActionBar bar = start().getActionBar();
	bar.selectTab(bar.getTabAt(3));
	idle(200);
	assertEquals(3, pager().getCurrentItem());
	page(1);
	assertEquals(1, bar.getSelectedNavigationIndex());
    }

    @Test
    public void answersAreColouredAndFollowedByTheNextQuestion() {
	start();
	page(1);
	answer(true);
	// A right answer shows green (hue 120) at once, and 600 ms later the field is cleared for the
	// next question.
	assertEquals(hue(120), textColour(R.id.solutionTv));
	idle(600);
	assertEquals("", text(R.id.solutionTv));

	String solution = expected();
	answer(false);
	// A wrong answer shows hue 335 first. At 600 ms the correct solution appears in cyan, and it
	// is cleared 1.5 s later.
	assertEquals(hue(335), textColour(R.id.solutionTv));
	idle(600);
	assertEquals(solution, text(R.id.solutionTv));
	assertEquals(Color.CYAN, textColour(R.id.solutionTv));
	idle(1500);
	assertEquals("", text(R.id.solutionTv));

	// A two-digit answer is needed so that typing one digit does not complete it and submit it.
	while (expected().length() < 2) {
	    page(2);
	    page(1);
	}
	type(expected().substring(0, 1));
	assertEquals(expected().substring(0, 1), text(R.id.solutionTv));
	tap(R.id.TextViewC);
	assertEquals("", text(R.id.solutionTv));
    }

    @Test
    public void specialKeyTypesTheSignOrThePoint() {
	start();
	tap(R.id.TextViewSub);
	assertEquals("-", text(R.id.TextViewSpecial));
	type("-");
	assertEquals("-", text(R.id.solutionTv));

	page(0);
	tap(R.id.TextViewDiv);
	assertEquals(".", text(R.id.TextViewSpecial));
	type(".");
	// On division, the point key on an empty field types "0.".
	assertEquals("0.", text(R.id.solutionTv));
    }

    @Test
    public void fastQuestionsAskTheNextQuestionAtOnce() {
	start();
	page(4);
	tap(R.id.CheckBoxFastQuestions);
	page(1);
	answer(true);
	// With fast questions on, 20 ms is enough for the field to clear and turn white again.
	idle(20);
	assertEquals("", text(R.id.solutionTv));
	assertEquals(Color.WHITE, textColour(R.id.solutionTv));
    }

    @Test
    public void backgroundSettingChangesTheBackgroundAndIsKept() {
	start();
	assertEquals(R.drawable.purp, shadowOf(pager().getBackground()).getCreatedFromResId());
	page(4);
	tap(R.id.checkBoxBackg);
	assertEquals(R.drawable.space, shadowOf(pager().getBackground()).getCreatedFromResId());
	// The second start reads the saved preference, so the space background stays.
	start();
	assertEquals(R.drawable.space, shadowOf(pager().getBackground()).getCreatedFromResId());
    }

    @Test
    public void resultsTableShowsTheCurrentQuizWithTipsForDivisionOnly() {
	start();
	page(3);
	assertEquals("Multiplication Table", text(R.id.textViewTableTitle));
	// 13 rows: a header row and 12 rows of results.
	assertEquals(13, ((TableLayout) view(R.id.tableLayoutMultTable)).getChildCount());
	// The ids here are 2000 + (a - 1) * 12 + (b - 1). So 2027 is 3 and 4, which shows 12 for
	// multiplication and 0.75 for division, and 2143 is 12 and 12, which shows 144.
	assertEquals("12", text(2000 + 2 * 12 + 3));
	assertEquals("144", text(2143));
	assertEquals(View.GONE, view(R.id.tipsText).getVisibility());

	page(0);
	tap(R.id.TextViewDiv);
	page(3);
	assertEquals("0.75", text(2000 + 2 * 12 + 3));
	assertEquals(View.VISIBLE, view(R.id.tipsText).getVisibility());
	assertEquals(View.VISIBLE, view(R.id.TextViewPatterns).getVisibility());
    }

    @Test
    public void rateTriesTheMarketThenTheWebPageThenShowsAToast() {
	start();
	page(4);
	// With checkActivities on, starting an activity that nothing resolves fails. Both the market
	// attempt and the web attempt fail, so the toast is shown.
	shadowOf(activity.getApplication()).checkActivities(true);
	tap(R.id.buttonRate);
	assertNull(shadowOf(activity).getNextStartedActivity());
	assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

	// With only the web URL resolving, the market attempt fails and the web page opens.
	shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
		new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), new ResolveInfo());
	tap(R.id.buttonRate);
	assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

	// Once the market URI resolves as well, it is tried first and is the one started.
	shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
		new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.smartmath")), new ResolveInfo());
	tap(R.id.buttonRate);
	assertEquals("market://details?id=com.example.smartmath", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sharingOpensTheLinkAndSendsItsEvent() {
	start();
	page(4);
	int[] ids = { R.id.TextViewTwitter, R.id.textViewFacebook };
	String[] actions = { "ShareOnTwitter", "ShareOnFacebook" };
	for (int i = 0; i < 2; i++) {
	    tap(ids[i]);
	    Intent intent = shadowOf(activity).getNextStartedActivity();
	    assertEquals(Intent.ACTION_VIEW, intent.getAction());
	    assertTrue(intent.getDataString().contains(STORE));
	    // The Tracker stub logs each hit under the tag "Tracker", so the newest log line carries
	    // this event's action.
	    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tracker");
	    assertTrue(logs.get(logs.size() - 1).msg.contains("action=" + actions[i]));
	}
    }
}
