/*
 * The common contract of the operation quizzes: checking answers, picking progress cells, display
 * strings and the statistics model.
 */
package app.operations;

import com.ralsanex.smartmath.StatsModel;

public interface Quiz {
    String formatResult(int num1, int num2);
    boolean checkAnswer(String givenAnswer, int num1, int num2,long time);
    int[] getProgress();
    String getSymbol();
    StatsModel getSession();
    String getSeparator();
    String getTitle();
}
