/*
 * Handles the start screen's four operation keys and two number-range keys. An operation key
 * passes its operator to the main activity's pager adapter, points the optional stats and table
 * controllers at the matching quiz session, moves the pager to page 1, sets the special key's text
 * and stores the operation name. A range key marks itself selected, dims the other range key, sets
 * the hub's range and stores it. Both choices go to the activity's private preferences, under
 * "NumberRange" and "Last Operation".
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.operations.Operator;
import app.operations.OperationHub;
import app.operations.Quiz;

import com.ralsanex.smartmath.MainActivity;
import com.ralsanex.smartmath.R;

public class OperationButtonsListener implements View.OnClickListener {

    private View root;
    private Context context;
    private ViewGroup container;
    private StatsController statsController;
    private OperationHub operationFactory;
    private MultiplicationTable table;
    private QuizController quizController;
    private TextView multButton;
    private TextView addButton;
    private TextView subButton;
    private TextView divButton;
    private TextView button10;
    private TextView button100;

    public OperationButtonsListener(View root, Context context, ViewGroup container, StatsController statsController, MultiplicationTable table, OperationHub operationFactory, 
	    QuizController quizController) {
	this.root = root;
	this.context = context;
	this.container = container;
	this.statsController = statsController;
	this.table = table;
	this.operationFactory = operationFactory;
	this.quizController = quizController;
	
	multButton = (TextView) root.findViewById(R.id.TextViewMult);
	multButton.setOnClickListener(this);
	addButton = (TextView) root.findViewById(R.id.TextViewAdd);
	addButton.setOnClickListener(this);
	subButton = (TextView) root.findViewById(R.id.TextViewSub);
	subButton.setOnClickListener(this);
	divButton = (TextView) root.findViewById(R.id.TextViewDiv);
	divButton.setOnClickListener(this);
	button10 = (TextView) root.findViewById(R.id.TextView10);
	button10.setOnClickListener(this);
	button100 = (TextView) root.findViewById(R.id.TextView100);
	button100.setOnClickListener(this);
	
	// Restores only the highlight of the stored range, which defaults to "10"; any other stored
	// value leaves both buttons as laid out, and the hub's range is not touched here.
	String lastRangeSelected = ((Activity) context).getPreferences(Context.MODE_PRIVATE).getString("NumberRange",
		"10");

	if (lastRangeSelected.equals("10")) {
	    button10.setBackgroundColor(0xff2ecc71);
	    button100.setBackgroundColor(0x44ffffff);
	} else if (lastRangeSelected.equals("100")) {
	    button100.setBackgroundColor(0xff2ecc71);
	    button10.setBackgroundColor(0x44ffffff);
	}

    }
    
    /**
     * Applies the 100 range: marks it selected, switches the hub, then persists "100" so the next
     * construction of this listener highlights it.
     */
    private void selectRange100() {
	button100.setBackgroundColor(0xff2ecc71);
	button10.setBackgroundColor(0x44ffffff);
	operationFactory.setNumberRange("100");
	saveRange(100);
    }

    private void saveRange(int num) {
	putPreference("NumberRange", String.valueOf(num));
    }

    /**
     * Stores the operator's display name rather than the enum constant.
     */
    private void saveLastOperation(Operator operationSelected) {
	putPreference("Last Operation", Operator.displayName(operationSelected));
    }
    
    /**
     * Sets the operation on MainActivity's pager adapter, which passes it to the quiz controller,
     * points stats and table at the session, then moves the pager to page 1.
     */
    private void startOperation(Operator operationSelected, Quiz session) {
	MainActivity mainActivity = (MainActivity) context;
	mainActivity.getPagerAdapter().setOperation(operationSelected);
	// The stats and table controllers are optional, and a null one is skipped.
	if (statsController != null) {
	    statsController.setSession(session);
	}
	if (table != null) {
	    table.setSession(session);
	}
	ViewPager pager = (ViewPager) mainActivity.findViewById(R.id.pager);
	pager.setCurrentItem(1);
    }

    /**
     * Looks the special key up through the whole activity view tree, not through this listener's
     * root view.
     */
    private void setSpecialText(String text) {
	MainActivity mainActivity = (MainActivity) context;
	TextView specialButton = (TextView) mainActivity.findViewById(R.id.TextViewSpecial);
	specialButton.setText(text);
    }
    
    private void selectRange10() {
	button10.setBackgroundColor(0xff2ecc71);
	button100.setBackgroundColor(0x44ffffff);
	operationFactory.setNumberRange("10");
	saveRange(10);
    }

    /**
     * The special key shows "." for division, "-" for subtraction, and a blank for addition and
     * multiplication.
     */
    private void pressDivision() {
	startOperation(Operator.DIV, operationFactory.getDivision());
	setSpecialText(".");
	saveLastOperation(Operator.DIV);
    }

    private void pressSubtract() {
	startOperation(Operator.SUB, operationFactory.getSubtraction());
	setSpecialText("-");
	saveLastOperation(Operator.SUB);
    }

    private void pressAdd() {
	startOperation(Operator.ADD, operationFactory.getAddition());
	setSpecialText(" ");
	saveLastOperation(Operator.ADD);
    }

    private void pressMultiply() {
	startOperation(Operator.MULT, operationFactory.getMultiplication());
	setSpecialText(" ");
	saveLastOperation(Operator.MULT);
    }
    
    /**
     * Writes one string to the activity's private preferences; commit writes it synchronously
     * before returning.
     */
    public void putPreference(String key, String value) {
	SharedPreferences.Editor editPrefs = ((Activity) context).getPreferences(Context.MODE_PRIVATE).edit();
	editPrefs.putString(key, value);
	editPrefs.commit();
    }

    @Override
    public void onClick(View v) {
	// Clicks from ids not listed here fall through and do nothing.
	switch (v.getId()) {
	    case R.id.TextViewMult:
		pressMultiply();
		break;
	    case R.id.TextViewAdd:
		pressAdd();
		break;
	    case R.id.TextViewSub:
		pressSubtract();
		break;
	    case R.id.TextViewDiv:
		pressDivision();
		break;
	    case R.id.TextView10:
		selectRange10();
		break;
	    case R.id.TextView100:
		selectRange100();
		break;
	}
    }

}
