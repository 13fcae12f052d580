/*
 * Drives the quiz classes directly on a plain Activity and a fresh ProblemGenerator, without the
 * pager, and reads the results back from the store. stat turns a 1-based row and column into the
 * store's row-major index over 12 columns.
 */
package com.ralsanex.smartmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.operations.OperationHub;
import app.operations.Operator;
import app.quizzes.AdditionQuiz;
import app.quizzes.DivisionQuiz;
import app.quizzes.MultiplicationQuiz;
import app.quizzes.SubtractionQuiz;
import generator.ProblemGenerator;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

    private Activity activity;
    private ProblemGenerator store;

    @Before
    public void setUp() {
	activity = Robolectric.buildActivity(Activity.class).setup().get();
	store = new ProblemGenerator(activity);
    }

    private Number stat(String key, Operator op, int row, int col) {
	// For example, row 2 and column 3 read index 14.
	return (Number) ((ArrayList) store.readStats(op).get(key)).get((row - 1) * 12 + col - 1);
    }

    private int played(Operator op, int row, int col) {
	return stat("played", op, row, col).intValue();
    }

    @Test
    public void divisionAnswersMustMatchTheCutQuotient() {
	DivisionQuiz division = new DivisionQuiz(store, activity);
	// An answer is right only if it matches the quotient cut to two decimals and written without a
	// trailing ".0": 1/3 takes 0.33 and 6/3 takes 2. A null answer counts as wrong.
	assertTrue(division.checkAnswer("0.33", 1, 3, 0));
	assertFalse(division.checkAnswer("0.3", 1, 3, 0));
	assertTrue(division.checkAnswer("2", 6, 3, 0));
	assertFalse(division.checkAnswer("2.0", 6, 3, 0));
	assertFalse(division.checkAnswer(null, 6, 3, 0));
	assertEquals("3.33", division.formatDecimal("3.3333333"));
    }

    @Test
    public void range100RecordsTensAndUnitsAsTwoCellsOfTheirOwnOperation() {
	OperationHub hub = new OperationHub(new MultiplicationQuiz(store, activity), new AdditionQuiz(store, activity),
		new SubtractionQuiz(store, activity), new DivisionQuiz(store, activity), activity);
	// The range is set on the hub, and the addition quiz taken from the same hub follows it.
	hub.setNumberRange("100");
	AdditionQuiz addition = hub.getAddition();
	// The asserted cells fit splitting each operand x into (x - 1) / 10 and (x - 1) % 10 + 1. So
	// 37 and 52 fill the tens cell (3, 5) and the units cell (7, 2), and 110 and 20 fill (10, 1)
	// and (10, 10). Each cell goes from its default of 1 to 2.
	assertTrue(addition.checkAnswer("89", 37, 52, 0));
	assertFalse(addition.checkAnswer("1", 110, 20, 0));
	assertEquals(2, played(Operator.ADD, 3, 5));
	assertEquals(2, played(Operator.ADD, 7, 2));
	assertEquals(2, played(Operator.ADD, 10, 1));
	assertEquals(2, played(Operator.ADD, 10, 10));
	// Addition results leave the multiplication cells untouched.
	assertEquals(1, played(Operator.MULT, 3, 5));
	// 30 is tens cell 2 with units cell 10
	for (Operator op : new Operator[] { Operator.MULT, Operator.SUB, Operator.DIV }) {
	    // Even a null answer records a play, for every operation.
	    hub.getQuiz(Operator.displayName(op)).checkAnswer(null, 30, 45, 0);
	    assertEquals(2, played(op, 2, 4));
	    assertEquals(2, played(op, 10, 5));
	}
    }

    @Test
    public void answersOnOneCellAddUpInTheStore() {
	MultiplicationQuiz multiplication = new MultiplicationQuiz(store, activity);
	for (int i = 0; i < 3; i++) {
	    assertTrue(multiplication.checkAnswer("6", 2, 3, 0));
	}
	// Three answers on top of the default played value of 1 give 4, and incorrects stays 1.0
	// because all three were right.
	assertEquals(4, played(Operator.MULT, 2, 3));
	assertEquals(1.0, stat("incorrects", Operator.MULT, 2, 3).doubleValue(), 0);
    }
}
