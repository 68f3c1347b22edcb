/*
 * Shows the seconds left on the verify-code view, then decrements. From 60 it shows 60 down to 0.
 * At -1 it re-enables the view, shows the resend label, cancels the timer and clears counting.
 */
package com.zenlevio.ywj.activity;

class ModifyCountdownTick implements Runnable {

    private final ModifyCountdownTask task;

    public void run() {
        task.activity.verifyCodeView.setText(String.valueOf(task.secondsLeft));
        task.secondsLeft = task.secondsLeft - 1;
        if (task.secondsLeft == -1) {
            task.activity.verifyCodeView.setEnabled(true);
            task.activity.verifyCodeView.setText("重发验证码");
            task.timer.cancel();
            task.activity.counting = false;
        }
    }

    ModifyCountdownTick(ModifyCountdownTask modifycountdowntask) {
        task = modifycountdowntask;
    }
}
