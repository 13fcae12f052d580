/*
 * Checks division answers and records each one in a StatsModel created for Operator.DIV, then asks
 * that model which cell to practise next. Answers are compared as text against a shortened float
 * quotient, not as numbers. The number range comes from the activity's preferences and can be
 * replaced later. It decides whether an answer is recorded as one pair or as tens and units pairs,
 * and how the progress cells are combined.
 */
package app.quizzes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import generator.ProblemGenerator;
import app.operations.Operator;
import app.operations.Quiz;
import com.ralsanex.smartmath.R;
import com.ralsanex.smartmath.StatsModel;

public class DivisionQuiz implements Quiz {
    private StatsModel session;
    private String numberRange;
    private int answerCount;
    private Context context;

    public DivisionQuiz(ProblemGenerator pg,Context context) {
        this.context = context;
        session = new StatsModel(pg,this.context,Operator.DIV);
        answerCount = 0;
        loadSettings();
    }

    private void loadSettings(){
        // The context must be an Activity or this cast throws ClassCastException, and a missing
        // setting defaults to "10".
        SharedPreferences prefs = ((Activity)this.context).getPreferences(Context.MODE_PRIVATE);
        numberRange = prefs.getString("NumberRange", "10");
    }

    public String formatResult(int num1,int num2){
        return (num1/(float)num2)+"";
    }

    public void setNumberRange(String numberRange){
        this.numberRange = numberRange;
    }

    public boolean checkAnswer(String givenAnswer, int num1, int num2,long time) {
        boolean correct = false;
        if(null!=givenAnswer) {
            // The answer must match the shortened text exactly. For 10 : 4 the quotient prints as
            // "2.5", stays "2.5", and "2.50" would be marked wrong.
            String result = (num1 / (float) num2) + "";
            correct = formatDecimal(result).equals(givenAnswer);
        }
        if(numberRange.equals("10")){
            session.recordAnswer(num1,num2,correct,time);
        }else if(numberRange.equals("100")){
            // record the tens digits and the units digits separately
            int tens1 = num1%10 == 0?num1/10 - 1:num1/10;
            // For 20 : 5 the tens are 1 and 0 and the units are 10 and 5, because a multiple of
            // ten counts as ten units.
            int tens2 = num2%10 == 0?num2/10 - 1:num2/10;
            session.recordAnswer(tens1,tens2,correct,time);

            int units1 = num1%10 == 0?10:num1%10;
            int units2 = num2%10 == 0?10:num2%10;
            session.recordAnswer(units1, units2, correct,time);
        }
        answerCount++;
        // The picker is refreshed after every fifth answer checked, whatever the range.
        if(answerCount % 5 == 0){
            session.refreshPicker();
        }
        return correct;
    }


    public int[] getProgress() {
        int[] coords = null;
        if(numberRange.equals("10")){
            coords = session.getNextCell();
        }else if(numberRange.equals("100")){
            // In "100" mode two cells are joined digit by digit, so (1,0) then (0,5) gives (10,5).
            // Other ranges return null.
            coords = session.getNextCell();
            int temp[] = session.getNextCell();
            coords[0] = coords[0]*10+temp[0];
            coords[1] = coords[1]*10+temp[1];
        }
        return coords;
    }


    public String getSymbol() {
        return ":";
    }

    /**
     * A whole quotient loses its fraction, and any other value keeps only its first four
     * characters, cut off rather than rounded. So "2.0" becomes "2", and 10 : 3 prints as
     * "3.3333333" and becomes "3.33".
     */
    public String formatDecimal(String number){
        return (Float.valueOf(number)%1 == 0) ? ((int) Float.valueOf(number).floatValue() + "") : (number.substring(0, Math.min(4, number.length())));
    }

    public StatsModel getSession() {
        return session;
    }


    @Override
    public String getSeparator() {
        return ".";
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.divs);
    }
}
