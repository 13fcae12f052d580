package app.operations;

import com.ralsanex.smartmath.StatsModel;

/**
 * Shared contract for the four operation quizzes, which OperationHub.getQuiz returns by name.
 */
public abstract interface Quiz {
    public abstract String formatResult(int num1, int num2);
    public abstract boolean checkAnswer(String givenAnswer, int num1, int num2,long time);
    public abstract int[] getProgress();
    public abstract String getSymbol();
    public abstract StatsModel getSession();
    public abstract String getSeparator();
    public abstract String getTitle();
}
