/*
 * Keeps per-cell answer statistics for one operation and uses them to choose the next grid cell to
 * ask. Stats are read from the ProblemGenerator on a 12 by 12 layout and copied into flat
 * row-major lists for the current grid of 10 or 12, which comes from preferences. Each cell's
 * weight combines its share of the largest incorrect count with its capped average time, and a
 * QuestionPicker built on those weights drives getNextCell. recordAnswer updates the lists and
 * persists the cell, but the weights change only when the picker is rebuilt.
 */
package com.ralsanex.smartmath;

import android.app.Activity;
import android.content.Context;

import app.operations.Operator;
import generator.ProblemGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class StatsModel {

	private ProblemGenerator statsRecorder;

	private int currentIndex;
	private int gridSize;
	private ArrayList incorrectList, avgTimeList, playedList;
	private HashMap statsMap;
	private QuestionPicker picker;
	private Context context;
	private Operator operation;
	private final int rangeStep = 2;

	public StatsModel(ProblemGenerator st, Context c,
			Operator operation) {
		statsRecorder = st;
		context = c;
		this.operation = operation;
		// Order matters: gridSize must be set before loadStats loops over it, statsMap must exist
		// before loadStats fills it, and the weights need the loaded lists.
		readGridSize();
		// perform denormalization of data for easier dealing and access

		statsMap = new HashMap();

		loadStats();
		ArrayList weights = computeWeights();

		picker = new QuestionPicker(weights);

		currentIndex = 0;
	}

	private int[] toRowCol(int flatIndex) {
		int[] result = new int[2];
		// index starting from 1
		flatIndex++;

		// Converts a 0-based flat index to a 1-based row and column. With gridSize 10, index 12
		// becomes 13, giving row ceil(1.3)=2 and column 3. Index 19 becomes 20, giving row 2 and
		// column 0, which is corrected to 10.
		result[0] = (int) Math.ceil((double) flatIndex / gridSize);
		result[1] = flatIndex % gridSize;

		// correct right boundary result
		if (result[1] == 0)
			result[1] = gridSize;

		return result;
	}

	private void loadStats() {

		HashMap m = statsRecorder.readStats(operation);

		// denormalize
		incorrectList = new ArrayList();
		avgTimeList = new ArrayList();
		playedList = new ArrayList();

		// 12 is the biggest possible picking size grid and we are
		// storing all the possibilities
		for (int i = 1; i <= gridSize; i++)
			for (int j = 1; j <= gridSize; j++) {
				// The source lists are laid out 12 wide, so with gridSize 10 cell (2,3) reads
				// source position 15, which is list index 14, while it lands at local index 12.
				int num = toIndex(i, j, 12);
				incorrectList.add((Double) ((ArrayList) m.get("incorrects")).get(num - 1));
				avgTimeList.add((Double) ((ArrayList) m.get("avgTime")).get(num - 1));
				playedList.add((Integer) ((ArrayList) m.get("played")).get(num - 1));
			}

		// statsMap holds the same list objects as the fields, so a change made through either one
		// is seen by both.
		statsMap.put("incorrects", incorrectList);
		statsMap.put("avgTime", avgTimeList);
		statsMap.put("played", playedList);

	}

	private void readGridSize() {
		boolean isCheckedTo12 = ((Activity) context).getPreferences(Activity.MODE_PRIVATE)
				.getBoolean("isCheckedInclude12", false);

		if (isCheckedTo12)
			gridSize = 12;
		else
			gridSize = 10;
	}

	private ArrayList computeWeights() {

		ArrayList list = new ArrayList();

		// WARNING
		// can crash if no weight has been assigned
		double maxIncorrect = (Double) Collections.max(incorrectList);

		for (int i = 0; i < gridSize * gridSize; i++) {
			// incorrects scaled to [0,2] relative to the maximum
			double inc = (Double) incorrectList.get(i);
			// Example: 3 incorrects against a maximum of 6 gives 1.0, and an average of 5 seconds
			// gives 0.5, so the cell's weight is 1.5; the worst cell with slow answers reaches 3.
			double factor2 = (inc / maxIncorrect) * 2;

			// time capped at 10 seconds, scaled to [0,1]
			double time = (Double) avgTimeList.get(i);
			double factor1 = Math.min(time, 10) / 10;

			list.add(factor1 + factor2);

		}

		return list;
	}

	public double divide(double a, int den) {
		return a / den;
	}

	// index starting at 1
	public int toIndex(int i, int j, int gridSize) {
		return gridSize * (i - 1) + j;
	}

	public void setGridSize(int size) {

		gridSize = size;

		loadStats();

		ArrayList weights = computeWeights();

		picker = new QuestionPicker(weights);
	}

	public void recordAnswer(int i, int j, boolean correct,
			long responseTimeInMs) {

		// The local lists are indexed with the current grid width, while the save below uses width
		// 12.
		int pos = toIndex(i, j, gridSize);

		// safety
		if (pos > 12 * 12) {
			return;
		}

		// Any exception, such as an index past the loaded lists, drops the answer without updating
		// or saving anything.
		try {

			double inc = (Double) ((ArrayList) statsMap.get("incorrects")).get(pos - 1);
			int tot = (Integer) ((ArrayList) statsMap.get("played")).get(pos - 1);
			double avg = (Double) ((ArrayList) statsMap.get("avgTime")).get(pos - 1);

			// average the previous time with the new one, in whole seconds
			responseTimeInMs /= 1000;
			// Long division truncates the milliseconds, so 2500 becomes 2. Averaging with the old
			// value halves its weight on each answer, so an average of 4.0 and a 2-second answer
			// give 3.0.
			double newAvg = (avg + responseTimeInMs) / 2;

			int newTot = tot + 1;
			if (!correct) {
				inc++;
			}

			((ArrayList) statsMap.get("incorrects")).set(pos - 1, inc);
			((ArrayList) statsMap.get("played")).set(pos - 1, newTot);
			((ArrayList) statsMap.get("avgTime")).set(pos - 1, newAvg);

			// persist on the 12 by 12 grid
			statsRecorder.saveStats(toIndex(i, j, 12), newTot, inc,
					newAvg, operation);

		} catch (Exception e) {
			// missing or malformed stats are ignored
		}

	}

	// maps a value to a discrete hue
	public float[] getHueHigh(double inputValue) {

		// Maps 0..1 onto hue 120..360 and snaps it to one of five bands. An input of 0.25 gives
		// 180, which falls in the band up to 210 and returns 180, and any input above 1 stays at
		// 335.
		float[] hsv = { 0f, 1f, 1f };
		// return the output in hsv format

		float range = 240;
		float startColor = 120;
		float hue = startColor + (float) inputValue * range;

		float actual = 0;

		if (hue <= 160)
			actual = 120;
		else if (hue <= 210)
			actual = 180;
		else if (hue <= 280)
			actual = 240;
		else if (hue <= 320)
			actual = 290;
		else if (hue <= 360)
			actual = 335;
		else
			actual = 335;

		hsv[0] = actual;
		return hsv;
	}

	public int[] getNextCell() {

		// The flat index chosen by the picker is turned into a 1-based row and column for the
		// current grid.
		return toRowCol(picker.pickIndex());
	}

	public void refreshPicker() {
		// Rebuilds the weights from the current lists, so answers recorded since the last build
		// take effect.
		picker = new QuestionPicker(computeWeights());
	}

	public float[] getHueLow(double inputValue) {

		float[] hsv = { 0f, 1f, 1f };

		float range = 240;
		float startColor = 120;
		float hue = startColor + (float) inputValue * range;

		float actual = 0;

		// Unlike getHueHigh, the first band reaches 180, so inputs from about 0.167 up to 0.25 map
		// to 120 here instead of 180.
		if (hue <= 180)
			actual = 120;
		else if (hue <= 210)
			actual = 180;
		else if (hue <= 280)
			actual = 240;
		else if (hue <= 320)
			actual = 290;
		else if (hue <= 360)
			actual = 335;
		else
			actual = 335;

		hsv[0] = actual;
		return hsv;
	}

	public HashMap getStatsSnapshot() {

		// Re-reads the stats from the recorder and replaces the lists. The snapshot shares those
		// lists rather than copying them, and the picker is not rebuilt.
		loadStats();

		HashMap snapshot = new HashMap();

		snapshot.put("incs", incorrectList);
		snapshot.put("time", avgTimeList);
		snapshot.put("played", playedList);

		return snapshot;
	}

	public int getGridSize() {

		int sizeInUse = gridSize;
		// re-read from preferences in case the setting changed, and rebuild for a new size
		readGridSize();
		// This getter has a side effect: if the preference has changed, the stats are reloaded and
		// the picker is rebuilt for the new size.
		if (gridSize != sizeInUse)
			setGridSize(gridSize);

		return gridSize;
	}

	public void resetStats() {

		// After clearing, the reload and the weight rebuild run on whatever the recorder now
		// returns.
		statsRecorder.clearStats();

		loadStats();

		ArrayList weights = computeWeights();

		picker = new QuestionPicker(weights);

		currentIndex = 0;

	}
}
