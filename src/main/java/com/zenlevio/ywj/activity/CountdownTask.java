/*
 * Timer task for ForgetPassword's 60-second resend countdown. Each run posts a CountdownTick
 * through the activity's handler, and that tick updates the view.
 */
package com.zenlevio.ywj.activity;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {

    int secondsLeft;
    final ForgetPassword activity;
    final Timer timer;

    CountdownTask(ForgetPassword forgetpassword, Timer timer1) {
        activity = forgetpassword;
        timer = timer1;
        secondsLeft = 60;
    }

    public void run() {
        activity.handler.post(new CountdownTick(this));
    }
}
