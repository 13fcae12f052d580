/*
 * Keeps the owner's toast on screen by calling show on it at every countdown tick and once more
 * when the countdown ends.
 */
package app.quiz;

import android.os.CountDownTimer;

class ErrorToastTimer extends CountDownTimer {

    final QuizController owner;
    ErrorToastTimer(QuizController quizController, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
	owner = quizController;
    }

    @Override
    public void onFinish() {
	owner.toast.show();
    }

    @Override
    public void onTick(long millisUntilFinished) {
	owner.toast.show();
    }
    
}
