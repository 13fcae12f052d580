/*
 * A posted runnable that loads a new question only if the owner isn't already showing one.
 */
package app.quiz;

class NextQuestionTask implements Runnable {

    final QuizController owner;

    NextQuestionTask(QuizController controller) {
	owner = controller;
    }

    @Override
    public void run() {
	if (!owner.questionReady) {
	    owner.newQuestion();
	}
    }

}
