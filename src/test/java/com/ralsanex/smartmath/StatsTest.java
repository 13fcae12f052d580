/*
 * Checks the stats page grids, which are tables with a header row and one view per operand pair.
 * Accuracy cells have ids from 0 and time cells ids from 1000, and each is coloured by a hue.
 * Answers are entered through the play page, and the page is read again after a restart. This
 * shows that the stats and the grid size are kept, and that a reset needs a second confirming tap.
 */
package com.ralsanex.smartmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;

public class StatsTest extends AppTest {

    /** Cell ids of the stats page: accuracy from 0, time from 1000, row-major. */
    private int cell(int[] operands, int size) {
	// For example, 3 x 4 on the 10 by 10 grid is cell 23, and its time cell is 1023.
	return (operands[0] - 1) * size + operands[1] - 1;
    }

    private int rows(int tableId) {
	return ((ViewGroup) view(tableId)).getChildCount();
    }

    @Test
    public void answersAreKeptAcrossARestart() {
	start();
	page(1);
	int[] answered = operands();
	answer(true);
	idle(600);

	start();
	page(2);
	int cell = cell(answered, 10);
	// The comparison is with a neighbouring cell that was not answered, so a different colour
	// shows that the stored answer was read back after the restart.
	int other = cell == 0 ? 1 : 0;
	assertNotEquals(background(other), background(cell));
	assertNotEquals(background(1000 + other), background(1000 + cell));
    }

    @Test
    public void statsPageShowsAccuracyAndTimeGridsWithLegends() {
	start();
	page(2);
	assertEquals("Multiplication Accuracy", text(R.id.textViewTable1Title));
	// 11 rows: a header row and 10 rows of the default 10 by 10 grid.
	assertEquals(11, rows(R.id.TableLayout1));
	assertEquals(11, rows(R.id.TableLayout2));
	assertEquals(13, ((ViewGroup) ((ViewGroup) view(R.id.TableLayout1)).getChildAt(1)).getChildCount());
	// never played cells read as all wrong and slow
	assertEquals(hue(335), background(0));
	assertEquals(hue(335), background(1099));
	assertEquals("0.0", text(-100));
	assertEquals("10.0", text(900));
	assertEquals("0.0", text(909));
    }

    @Test
    public void twelveByTwelveSettingGrowsTheGridsAndIsKept() {
	start();
	page(4);
	tap(R.id.checkBoxNumTo12);
	page(2);
	// The 12 by 12 setting gives a header row and 12 rows.
	assertEquals(13, rows(R.id.TableLayout1));
	assertEquals(13, rows(R.id.TableLayout2));

	start();
	page(2);
	assertEquals(13, rows(R.id.TableLayout1));
	page(4);
	assertTrue(((CheckBox) view(R.id.checkBoxNumTo12)).isChecked());
    }

    @Test
    public void resetTakesTwoSteps() {
	start();
	page(1);
	int cell = cell(operands(), 10);
	answer(false);
	// 2.1 s covers the wrong-answer delays: 600 ms before the solution is shown and 1.5 s until it
	// clears.
	idle(2100);
	page(2);
	// Even a wrong answer moves the time cell off the slowest hue.
	assertNotEquals(hue(335), background(1000 + cell));

	tap(R.id.buttonReset);
	assertEquals(View.VISIBLE, view(R.id.textViewWarningReset).getVisibility());
	assertEquals(View.VISIBLE, view(R.id.buttonResetSure).getVisibility());
	// A second tap on reset cancels it: the confirm button hides again and the stats stay.
	tap(R.id.buttonReset);
	assertEquals(View.GONE, view(R.id.buttonResetSure).getVisibility());
	assertEquals("Reset Statistics", text(R.id.buttonReset));
	assertNotEquals(hue(335), background(1000 + cell));

	tap(R.id.buttonReset);
	// Only the confirm button clears the store, and the cleared state survives a restart.
	tap(R.id.buttonResetSure);
	assertEquals(View.GONE, view(R.id.textViewWarningReset).getVisibility());
	assertEquals(hue(335), background(1000 + cell));
	start();
	page(2);
	assertEquals(hue(335), background(1000 + cell));
    }
}
