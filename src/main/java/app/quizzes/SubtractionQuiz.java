/*
 * Checks subtraction answers and records each one in a StatsModel created for Operator.SUB, then
 * asks that model which cell to practise next. The number range is read from the activity's
 * preferences and can be replaced later. It decides whether an answer is recorded as one pair or
 * split into a tens pair and a units pair, and whether progress comes from one drawn cell or two.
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

public class SubtractionQuiz implements Quiz {
    private StatsModel session;
    private String numberRange;
    private int answerCount;
    private Context context;


    public SubtractionQuiz(ProblemGenerator pg, Context context) {
        this.context = context;
        session = new StatsModel(pg,this.context,Operator.SUB);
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
        return (num1 - num2)+"";
    }

    public void setNumberRange(String numberRange){
        this.numberRange = numberRange;
    }

    public boolean checkAnswer(String givenAnswer, int num1, int num2,long time) {
        // Integer.valueOf accepts a leading minus, so a negative answer such as "-3" can be
        // correct, while text that is not a number throws NumberFormatException.
        boolean correct = null==givenAnswer ? false : (num1 - num2 == Integer.valueOf(givenAnswer));

           if(numberRange.equals("10")){
               session.recordAnswer(num1,num2,correct,time);
           }else if(numberRange.equals("100")){
               // record the tens digits and the units digits separately
               int tens1 = num1%10 == 0?num1/10 - 1:num1/10;
               // For 52 - 10 the tens are 5 and 0 and the units are 2 and 10, because 10 counts as
               // ten units with no tens.
               int tens2 = num2%10 == 0?num2/10 - 1:num2/10;
               session.recordAnswer(tens1,tens2,correct,time);

               int units1 = num1%10 == 0?10:num1%10;
               int units2 = num2%10 == 0?10:num2%10;
               session.recordAnswer(units1, units2, correct,time);
           }
        answerCount++;
        // The picker is refreshed after every fifth answer checked, whether or not the range
        // caused it to be recorded.
        if(answerCount % 5 == 0){
            session.refreshPicker();
        }
        return correct;
    }


    /**
     * In "100" mode two cells are joined digit by digit, so (5,0) then (2,1) gives (52,1). Any
     * other range returns null.
     */
    public int[] getProgress() {
        int[] coords = null;
        if(numberRange.equals("10")){
            coords = session.getNextCell();
        }else if(numberRange.equals("100")){
            coords = session.getNextCell();
            int temp[] = session.getNextCell();
            coords[0] = coords[0]*10+temp[0];
            coords[1] = coords[1]*10+temp[1];
        }
        return coords;
    }


    public String getSymbol() {
        return "-";
    }


    public StatsModel getSession() {
        return session;
    }

    @Override
    public String getSeparator() {
        return "-";
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.subs);
    }
}
