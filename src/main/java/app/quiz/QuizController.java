/*
 * Runs one quiz session on screen. It shows a question from the current quiz source, gathers key
 * presses into an answer, checks the answer once enough characters are in, colours the result and
 * schedules the next question. All timing goes through the shared handler: startTimer posts the
 * stopwatch task, and submitAnswer posts the next-question task plus, for a wrong answer, a colour
 * reset. Those tasks read and write the package-visible fields here (start and elapsed time,
 * timerRunning, chronoStarted, questionReady, the solution and stopwatch views, the toast), so
 * control cycles from newQuestion through key presses to submitAnswer and back.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.operations.OperationHub;
import app.operations.Operator;
import app.operations.Quiz;
import app.quizzes.DivisionQuiz;

import com.ralsanex.smartmath.R;
import com.ralsanex.smartmath.ViewIds;

import java.util.ArrayList;
import java.util.Random;

public class QuizController implements View.OnClickListener {

    private OperationHub operationFactory;
    private Handler handler;
    private View rootView;
    private Context context;
    boolean chronoStarted;
    private TextView taskText;
    TextView solutionText;
    private TextView clearButton;
    private TextView specialButton;
    private ArrayList numberViews;
    /**
     * Set by startTimer; elapsedTime is then written by the stopwatch task and passed on to
     * checkAnswer.
     */
    long startTime;
    long elapsedTime;
    private Random random;
    private boolean answerSubmitted;
    private Quiz questionSource;
    private int[] operands;
    private String expectedAnswer;
    // characters still to be entered before the answer is checked
    private int remainingDigits;
    private CountDownTimer errorTimer;
    TextView chronoText;
    Toast toast;
    /**
     * Set true on submission, which halts the stopwatch task, and reset to false when the next
     * question's timer starts.
     */
    public boolean timerRunning = false;
    /**
     * False from submission until the next newQuestion call; the posted tasks check it.
     */
    boolean questionReady = true;
    /**
     * Milliseconds between a correct answer and the next question: 500 normally, 0 in fast mode.
     */
    private int answerDelay = 500;
    private Runnable chronoTask;

    public QuizController(Quiz questionSource, OperationHub operationFactory,
                          Handler handler, View rootView, Context context) {
	this.questionSource = questionSource;
	this.operationFactory = operationFactory;
	this.handler = handler;
	this.rootView = rootView;
	this.context = context;

	chronoStarted = false;

	random = new Random();

	taskText = (TextView) rootView.findViewById(R.id.taskTv);
	final SharedPreferences prefs = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
	// The preference is stored inverted, so an absent key means fast mode is off and the delay
	// stays at 500 ms.
	boolean isChecked = prefs.getBoolean("notCheckedFastSpeed", true);
	enableAnswerDelay();
	if (!isChecked) { disableAnswerDelay(); }

	solutionText = (TextView) rootView.findViewById(R.id.solutionTv);

	clearButton = (TextView) rootView.findViewById(R.id.TextViewC);
	clearButton.setOnClickListener(this);

	specialButton = (TextView) rootView.findViewById(R.id.TextViewSpecial);
	specialButton.setText(questionSource.getSeparator());
	specialButton.setOnClickListener(this);

	chronoText = (TextView) rootView.findViewById(R.id.textViewChronometer);
	createChronoTask(handler);

	initNumberButtons(rootView);

	// Called last because it needs taskText, solutionText and the stopwatch task set up above.
	newQuestion();
    }

    private void scheduleNext(int delay) {
	long millisPerFrame = 10;
	// Adds 10 ms to the requested delay, so a wrong answer's 2000 ms becomes 2010 ms, which falls
	// after its 500 ms colour reset.
	handler.postDelayed(new NextQuestionTask(this), delay + millisPerFrame);
    }

    private void createChronoTask(Handler myHandler) {
	chronoTask = new ChronometerTask(this, myHandler);
    }

    private void appendDigit(View v) {
	// Parsing and re-printing the key text normalises it; a single-digit key lowers
	// remainingDigits by one.
	String digitStr = "" + Integer.valueOf((String) ((TextView) v).getText());
	remainingDigits -= digitStr.length();
	String prev = solutionText.getText().toString();
	prev += digitStr;
	solutionText.setText(prev);
    }

    private void scheduleColorReset(String expected, int delay) {
        // reset text color to aqua
	handler.postDelayed(new ResetColorTask(this), delay);
    }

    private void initNumberButtons(View v) {
	numberViews = new ArrayList();
	for (int i = 0; i < 10; i++) {
	    int textViewId = 0;
	    try {
		// Each id is read by reflection from the static field ViewIds.TextView0 to TextView9; if
		// the lookup throws, the trace is printed and the id stays 0.
		textViewId = ViewIds.class.getField("TextView" + i).getInt(null);
	    } catch (Exception e1) {
		e1.printStackTrace();
	    }
	    TextView numButton = (TextView) v.findViewById(textViewId);
	    numButton.setClickable(true);
	    numButton.setOnClickListener(this);
	    // The list holds the buttons in digit order, 0 to 9.
	    numberViews.add(numButton);
	}
    }

    private boolean checkAnswer(String answer) {
	boolean result;

	try {
	    // Whitespace is stripped first. If the quiz throws NumberFormatException, it is asked
	    // again with a null answer and that result is returned.
	    result = questionSource.checkAnswer(answer.replaceAll("\\s+", ""), operands[0], operands[1], elapsedTime);
	} catch (NumberFormatException e) {
	    result = questionSource.checkAnswer(null, operands[0], operands[1], elapsedTime);
	}

	return result;

    }

    /**
     * Empty text gets the sign, a lone "-" is left as it is, and a number is negated: "12" becomes
     * "-12" and "-12" becomes "12". onClick counts the change in length.
     */
    private void toggleSign(String sign) {
	String prevStr = (String) solutionText.getText();
	if (prevStr.equals("") || prevStr.equals("-")) { 
	    if (!prevStr.equals("-")) {
		solutionText.setText(prevStr + sign); 
	    }
	} else {
 	    prevStr = ""
		    + Integer.valueOf(prevStr) * -1;
	    solutionText.setText(prevStr);
	}
    }

    /**
     * On empty input a leading 0 is added and counted as one entered character. For an expected
     * "0.5", the point key leaves "0." with 3 - 1 - 1 = 1 character still to go.
     */
    private void appendSymbol(String sign) {
	String prevStr = (String) solutionText.getText();
	if (prevStr.equals("")) {
	    prevStr = "0";
	    remainingDigits -= 1;
	}
	solutionText.setText(prevStr + sign);
    }

    /**
     * Sets answerSubmitted so further keys are ignored, and timerRunning so the stopwatch stops on
     * its next run. It then colours the entry by hue, clears questionReady and posts the next
     * question. A correct answer waits answerDelay and, when that is above 0, first shows the
     * formatted solution; a wrong one posts the colour reset at 500 ms and waits 2000 ms.
     */
    private void submitAnswer() {
	answerSubmitted = true;
	timerRunning = true;
	String answer = (String) solutionText.getText();
	float[] hsv = new float[3];
	// Uses the elapsedTime last written by the stopwatch task.
	boolean result = checkAnswer(answer);
	int delay = answerDelay;
	if (result) { // if correct
	    hsv[0] = 120;
	    hsv[1] = 1;
	    hsv[2] = 1;
	    if (answerDelay > 0) {
		showCorrectSolution();
	    }
	    solutionText.setTextColor(Color.HSVToColor(hsv));
	} else { // if wrong
	    // set answer to RED
	    hsv[0] = 335;
	    hsv[1] = 1;
	    hsv[2] = 1;
	    solutionText.setTextColor(Color.HSVToColor(hsv));
	    // reset text color to aqua
	    scheduleColorReset(expectedAnswer, 500);
	    delay = 2000;
	}
	onAnswerReset();
	questionReady = false;
	scheduleNext(delay);
    }
    
    final void showCorrectSolution() {
	String formatted = questionSource.formatResult(operands[0], operands[1]);
	solutionText.setText(formatted);
    }

    private void startTimer() {
	chronoStarted = true;
	timerRunning = false;
	startTime = System.currentTimeMillis();
	handler.post(chronoTask);
    }

    private void formatDivisionAnswer() {
	// The cast requires any source whose symbol is ":" to be a DivisionQuiz.
	if (questionSource.getSymbol().equals(":")) {
	    expectedAnswer = ((DivisionQuiz)questionSource).formatDecimal(expectedAnswer);
	}
    }

    private void onAnswerReset() {
    }

    private void showDivisionToast() {
	String toastStr = context.getResources().getString(R.string.divisionToast);
	toast = Toast.makeText(context.getApplicationContext(), toastStr,
		Toast.LENGTH_LONG);
	toast.show();
	// toggle the toast on second by second
	errorTimer = new ErrorToastTimer(this, 3000, 1000);
	errorTimer.start();
    }

    /**
     * Pads operands to fixed width: for symbol "+", 7 and 8 give " 7 + 8 ". remainingDigits takes
     * the expected answer's length after any division reformat, so "56" gives 2. The stopwatch
     * then restarts.
     */
    public void newQuestion() {
	questionReady = true;
	operands = questionSource.getProgress();
	String number1 = String.format("%2s", operands[0]);
	String number2 = String.format("%-2s", operands[1]);
	String data = number1 + " " + questionSource.getSymbol() + " " + number2;
	taskText.setText(data);

	answerSubmitted = false;
	solutionText.setText("");
	solutionText.setTextColor(Color.WHITE);
	expectedAnswer = questionSource.formatResult(operands[0], operands[1]);
	formatDivisionAnswer();
	remainingDigits = String.valueOf(expectedAnswer).length();
	startTimer();
    }

    /**
     * Switches the quiz source through the hub and always starts a fresh question; only division
     * also shows the hint toast.
     */
    public void setOperation(Operator op) {
	switch (op) {
	case MULT:
	    questionSource = operationFactory.getMultiplication();
	    break;
	case ADD:
	    questionSource = operationFactory.getAddition();
	    break;
	case SUB:
	    questionSource = operationFactory.getSubtraction();
	    break;
	case DIV:
	    questionSource = operationFactory.getDivision();
	    showDivisionToast();
	    break;
	}
	newQuestion();
    }

    /**
     * Any range other than "10" or "100" leaves the text size unchanged.
     */
    public void setTaskTextSize(String range) {
	TextView problemTv = (TextView) rootView.findViewById(R.id.taskTv);
	if (range.equals("10")) {
	    problemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
	} else if (range.equals("100")) {
	    problemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
	}
    }

    /**
     * Stops the division hint toast and its repeat timer, if either was ever created.
     */
    public void cancelTimers() {
	if (toast != null) {
	    toast.cancel();
	}
	if (errorTimer != null) {
	    errorTimer.cancel();
	}
    }

    public void disableAnswerDelay() {
	answerDelay = 0;
    }

    public void enableAnswerDelay() {
	answerDelay = 500;
    }

    @Override
    public void onClick(View v) {

	int buttonId = v.getId();

	// Clear works even after submission, and it resets the character count to the expected
	// answer's length.
	if (buttonId == R.id.TextViewC) {
	    solutionText.setText("");
	    remainingDigits = String.valueOf(expectedAnswer).length();
	    return;
	}

	// The point key counts as one entered character, the sign key as the characters it adds or
	// removes. Any other separator returns without checking.
	if (!answerSubmitted && buttonId == R.id.TextViewSpecial) {
	    String sign = questionSource.getSeparator();

	    if (sign.equals(".")) {
		appendSymbol(sign);
		remainingDigits -= 1;
	    } else if (sign.equals("-")) {
		int before = solutionText.getText().length();
		toggleSign(sign);
		// Negating "12" to "-12" lowers the count by one, and turning "-12" back to "12" raises it
		// by one.
		remainingDigits -= solutionText.getText().length() - before;
	    } else return;

	} else if (!answerSubmitted) {
	    appendDigit(v);
	}

	// the answer is checked once as many characters as expected have been entered
	if (remainingDigits <= 0 && answerSubmitted == false) {
	    submitAnswer();
	}
    }

}
