/*
 * Draws 8000 times from the weights 0, 1, 3 and 0. The zero weights must never come up; index 2
 * expects about 6000 draws and index 1 about 2000, and the bounds leave room for chance.
 */
package com.ralsanex.smartmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class QuestionPickerTest {

    @Test
    public void heavierWeightsAreDrawnMoreOftenAndWeightZeroNever() {
	QuestionPicker picker = new QuestionPicker(new ArrayList<Double>(Arrays.asList(0.0, 1.0, 3.0, 0.0)));
	int[] drawn = new int[4];
	for (int i = 0; i < 8000; i++) {
	    drawn[picker.pickIndex()]++;
	}
	assertEquals(0, drawn[0]);
	assertEquals(0, drawn[3]);
	assertTrue(drawn[2] > 2 * drawn[1]);
	assertTrue(drawn[1] > 1000);
    }
}
