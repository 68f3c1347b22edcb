/*
 * Timer task for ModifyPassword's 60-second resend countdown. Each run posts a ModifyCountdownTick
 * through the activity's handler, which updates the view.
 */
package com.zenlevio.ywj.activity;

import java.util.Timer;
import java.util.TimerTask;

class ModifyCountdownTask extends TimerTask {

    int secondsLeft;
    final ModifyPassword activity;
    final Timer timer;

    public void run() {
        activity.handler.post(new ModifyCountdownTick(this));
    }

    ModifyCountdownTask(ModifyPassword modifypassword, Timer timer1) {
        activity = modifypassword;
        timer = timer1;
        secondsLeft = 60;
    }
}
