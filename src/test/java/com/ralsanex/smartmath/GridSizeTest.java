/*
 * Plays five addition questions on the 12 by 12 grid, turns that grid off, and then checks that
 * twenty new addition questions use operands of at most 10.
 */
package com.ralsanex.smartmath;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GridSizeTest extends AppTest {

    @Test
    public void quizWhoseGridShrankAsksOnlyFromTheSmallGrid() {
	start();
	page(4);
	tap(R.id.checkBoxNumTo12);
	page(0);
	tap(R.id.TextViewAdd);
	for (int i = 0; i < 5; i++) {
	    answer(true);
	    idle(600);
	}
	page(0);
	tap(R.id.TextViewMult);
	page(4);
	tap(R.id.checkBoxNumTo12);
	page(0);
	tap(R.id.TextViewAdd);

	for (int i = 0; i < 20; i++) {
	    int[] operands = operands();
	    assertTrue(text(R.id.taskTv), operands[0] <= 10 && operands[1] <= 10);
	    // Going to the stats page and back is how these tests get a fresh question.
	    page(2);
	    page(1);
	}
    }
}
