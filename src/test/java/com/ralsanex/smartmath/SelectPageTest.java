/*
 * Checks the select page. Each operation button loads its quiz onto the play, stats and table
 * pages and saves its name under "Last Operation". The range buttons save "NumberRange" and colour
 * the chosen button. saved reads the activity's own preferences, so the restart test can confirm
 * that both choices persist.
 */
package com.ralsanex.smartmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SelectPageTest extends AppTest {

    /**
     * The background of the chosen range button; UNSELECTED is the translucent white of the other
     * one.
     */
    private static final int GREEN = 0xff2ecc71;
    private static final int UNSELECTED = 0x44ffffff;

    private String saved(String key) {
	return activity.getPreferences(0).getString(key, null);
    }

    @Test
    public void eachOperationButtonHandsOnItsOwnQuiz() {
	ActionBar bar = start().getActionBar();
	tap(R.id.TextViewAdd);
	// The button also moves the pager to the play page.
	assertEquals(1, pager().getCurrentItem());
	assertTrue(text(R.id.taskTv).contains(" + "));
	assertEquals("Addition", saved("Last Operation"));
	assertEquals("Addition Accuracy", text(R.id.textViewTable1Title));

	// The table page that is already built when a button is pressed gets the chosen quiz too.
	int[] buttons = { R.id.TextViewMult, R.id.TextViewAdd, R.id.TextViewSub };
	String[] titles = { "Multiplication Table", "Addition Table", "Subtraction Table" };
	for (int i = 0; i < buttons.length; i++) {
	    // Visiting the table page first makes sure it is built, so this loop checks that a page
	    // already built when the quiz changes still gets the new title.
	    bar.selectTab(bar.getTabAt(3));
	    idle(200);
	    bar.selectTab(bar.getTabAt(0));
	    idle(200);
	    tap(buttons[i]);
	    page(3);
	    assertEquals(titles[i], text(R.id.textViewTableTitle));
	}
    }

    @Test
    public void choosingDivisionShowsTheToastAndThePointKey() {
	start();
	tap(R.id.TextViewDiv);
	assertEquals(activity.getString(R.string.divisionToast), ShadowToast.getTextOfLatestToast());
	assertEquals(".", text(R.id.TextViewSpecial));
	assertTrue(text(R.id.taskTv).contains(" : "));
    }

    @Test
    public void range100IsSavedAndAsksTwoDigitOperands() {
	start();
	tap(R.id.TextView100);
	assertEquals("100", saved("NumberRange"));
	assertEquals(GREEN, background(R.id.TextView100));
	assertEquals(UNSELECTED, background(R.id.TextView10));
	page(1);
	int[] operands = operands();
	// The first question after choosing 100 has both operands above 10.
	assertTrue(operands[0] > 10 && operands[1] > 10);
    }

    @Test
    public void restartKeepsTheLastOperationAndRange() {
	start();
	tap(R.id.TextViewSub);
	page(0);
	tap(R.id.TextView100);

	// This start reads both saved choices: subtraction and range 100.
	start();
	assertEquals(GREEN, background(R.id.TextView100));
	assertTrue(text(R.id.taskTv).contains(" - "));
	int[] operands = operands();
	assertTrue(operands[0] > 10 && operands[1] > 10);
    }
}
