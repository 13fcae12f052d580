/*
 * Shows the correct solution if the next question hasn't appeared yet, then colours the solution
 * text cyan either way.
 */
package app.quiz;

import android.graphics.Color;

class ResetColorTask implements Runnable {

    ResetColorTask(QuizController quizController) {
	owner = quizController;
    }

    final QuizController owner;
    
    @Override
    public void run() {
	if (!owner.questionReady) {
	    owner.showCorrectSolution();
	}
	owner.solutionText.setTextColor(Color.CYAN);
    }

}
