/*
 * Drives the per-question stopwatch: each run measures time since the owner's start time, shows it
 * as seconds and milliseconds (1234 ms shows "1.234"), and reposts itself every 30 ms.
 */
package app.quiz;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;

class ChronometerTask implements Runnable {

    final QuizController owner;
    private final Handler handler;
    
    ChronometerTask(QuizController quizController, Handler myHandler) {
	owner = quizController;
	handler = myHandler;
    }

    @Override
    public void run() {

	// The chain ends once submitAnswer sets timerRunning, because nothing is reposted after that.
	if (!owner.timerRunning && owner.chronoStarted) {
	    long curTime = System.currentTimeMillis();
	    owner.elapsedTime = curTime - owner.startTime;
	    // Elapsed time is capped just under a minute so the seconds field never wraps, and the
	    // display then stops updating.
	    if (owner.elapsedTime >= 59998) {
		SimpleDateFormat sdf = new SimpleDateFormat("s.SSS");
		String timerStr = sdf.format(new Date(59999));
		owner.chronoText.setText(timerStr);
	    } else {
		SimpleDateFormat sdf = new SimpleDateFormat("s.SSS");
		String timerStr = sdf.format(new Date(owner.elapsedTime));
		owner.chronoText.setText(timerStr);
		handler.postDelayed(this, 30);
	    }
	}
    }
}
