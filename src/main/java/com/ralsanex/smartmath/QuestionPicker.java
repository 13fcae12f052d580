/*
 * Computes running sums of the weights once. Each pickIndex then draws a uniform number below the
 * total and returns the first index whose running sum is larger than it.
 */
package com.ralsanex.smartmath;

import java.util.ArrayList;
import java.util.Random;

/**
 * Draws a 0-based index at random, each with a chance in proportion to its weight.
 */
public class QuestionPicker {

    private final double[] cumulative;
    private final Random random = new Random();

    /**
     * For example, weights [0, 1, 3, 0] give cumulative [0, 1, 4, 4]. Any Number works, because
     * each weight is read through doubleValue. An empty list leaves nothing to pick from.
     */
    public QuestionPicker(ArrayList weights) {
	cumulative = new double[weights.size()];
	double sum = 0;
	for (int i = 0; i < cumulative.length; i++) {
	    sum += ((Number) weights.get(i)).doubleValue();
	    cumulative[i] = sum;
	}
    }

    public int pickIndex() {
	double target = random.nextDouble() * cumulative[cumulative.length - 1];
	for (int i = 0; i < cumulative.length; i++) {
	    // a weight of 0 adds nothing to the running sum, so its index is never drawn
	    if (target < cumulative[i]) {
		return i;
	    }
	}
	// This is reached when no sum is above target, for example when all weights are 0: target is
	// then 0, and the last index is returned.
	return cumulative.length - 1;
    }
}
