package com.zenlevio.ywj.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer tick. It posts to activity.handler so the button is never changed from the Timer thread;
 * secondsLeft starts at 60.
 */
class CountdownTimerTask extends TimerTask {

    final RegistActivity activity;
    final Timer timer;
    int secondsLeft = 60;

    CountdownTimerTask(RegistActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.handler.post(new CountdownTickRunnable(this));

    }
}
