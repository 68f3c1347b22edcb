/*
 * Shows the seconds left on the get-code view, then decrements. Starting from 60, it shows 60 down
 * to 0. At -1 it re-enables the view, shows the resend label, cancels the timer and clears
 * counting.
 */
package com.zenlevio.ywj.activity;

class CountdownTick implements Runnable {

    private final CountdownTask task;

    CountdownTick(CountdownTask c) {
        task = c;
    }

    public void run() {
        task.activity.getCodeView.setText(String.valueOf(task.secondsLeft));
        task.secondsLeft = task.secondsLeft - 1;
        if (task.secondsLeft == -1) {
            task.activity.getCodeView.setEnabled(true);
            task.activity.getCodeView.setText("重发验证码");
            task.timer.cancel();
            task.activity.counting = false;
        }
    }
}
