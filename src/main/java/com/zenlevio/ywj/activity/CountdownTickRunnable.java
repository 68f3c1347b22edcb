package com.zenlevio.ywj.activity;

/**
 * Shows secondsLeft first, then decrements it. Starting at 60, the button shows 60 down to 0 over
 * 61 ticks.
 */
class CountdownTickRunnable implements Runnable {

    final CountdownTimerTask task;

    CountdownTickRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.verifyCodeButton.setText(String.valueOf(task.secondsLeft));
        // Reaching -1 means 0 was just shown, so the button is re-enabled, the timer is cancelled
        // and uploading is cleared.
        if (--task.secondsLeft == -1) {
            task.activity.verifyCodeButton.setEnabled(true);
            task.activity.verifyCodeButton.setText("重发验证码");
            task.timer.cancel();
            task.activity.uploading = false;
        }
    }
}
