/*
 * Base for the Robolectric UI tests. start builds a MainActivity through its whole setup and then
 * runs the main looper for 100 ms, so posted work such as the first question can settle. The
 * helpers read views of the current activity, switch pages, click views, and advance the looper by
 * fixed times that stand in for a person's pauses. The question helpers parse the play page's task
 * text and type an answer key by key.
 */
package com.ralsanex.smartmath;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity as the app does and drives its pages the way a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final int[] DIGITS = { R.id.TextView0, R.id.TextView1, R.id.TextView2, R.id.TextView3,
	    R.id.TextView4, R.id.TextView5, R.id.TextView6, R.id.TextView7, R.id.TextView8, R.id.TextView9 };

    MainActivity activity;

    /** Starts the app, or starts it again on the data the last start saved. */
    MainActivity start() {
	// Each call replaces activity. Preferences and the database written earlier in the same test
	// are still there, which is why a second call acts as a restart.
	activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	idle(100);
	return activity;
    }

    void idle(long ms) {
	shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    View view(int id) {
	return activity.findViewById(id);
    }

    String text(int id) {
	return ((TextView) view(id)).getText().toString();
    }

    int textColour(int id) {
	return ((TextView) view(id)).getCurrentTextColor();
    }

    int background(int id) {
	return ((ColorDrawable) view(id).getBackground()).getColor();
    }

    static int hue(float hue) {
	// A fully saturated, full-value colour; for example, hue(120) is pure green, 0xff00ff00.
	return Color.HSVToColor(new float[] { hue, 1, 1 });
    }

    ViewPager pager() {
	return (ViewPager) view(R.id.pager);
    }

    void page(int position) {
	// Passing false switches the page without scrolling; the 200 ms then lets the page callbacks
	// run.
	pager().setCurrentItem(position, false);
	idle(200);
    }

    void tap(int id) {
	view(id).performClick();
	idle(50);
    }

    /** The question on the play page as operand, symbol, operand. */
    private String[] question() {
	// trim drops the optional padding, so " 3 x 4 " gives [3, x, 4].
	return text(R.id.taskTv).trim().split("\\s+");
    }

    /** The two operands of the question on the play page. */
    int[] operands() {
	String[] parts = question();
	return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[2]) };
    }

    /** The answer to the question on the play page, for x, + and -. */
    String expected() {
	int[] op = operands();
	String symbol = question()[1];
	// Any symbol other than x or + is treated as subtraction, so this helper cannot answer
	// division questions.
	return "" + (symbol.equals("x") ? op[0] * op[1] : symbol.equals("+") ? op[0] + op[1] : op[0] - op[1]);
    }

    /** Types on the keypad; "-" and "." are the special key. */
    void type(String keys) {
	for (char key : keys.toCharArray()) {
	    // A digit presses DIGITS[digit]; any other character presses the special key, whose
	    // meaning depends on the current quiz.
	    view(Character.isDigit(key) ? DIGITS[key - '0'] : R.id.TextViewSpecial).performClick();
	}
	// idle(0) runs only the tasks that are already due.
	idle(0);
    }

    /** Answers the question on the play page, right or wrong, with as many keys as the answer has. */
    void answer(boolean right) {
	String answer = expected();
	if (!right) {
	    int last = answer.length() - 1;
	    // Adds one to the last digit, modulo 10, so the length stays the same: 56 becomes 57 and
	    // 19 becomes 10.
	    answer = answer.substring(0, last) + (char) ('0' + (answer.charAt(last) - '0' + 1) % 10);
	}
	type(answer);
    }
}
