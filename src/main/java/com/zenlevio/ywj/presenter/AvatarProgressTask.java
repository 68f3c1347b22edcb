/*
 * Shows upload progress as a whole percentage through the form's showGender.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.util.Logger;

class AvatarProgressTask implements Runnable {
    final AvatarProgressListener parent;
    final long current;
    final long total;

    AvatarProgressTask(AvatarProgressListener parent, long current, long total) {
        this.parent = parent;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // Multiplying before dividing keeps precision: 512 of 2048 gives 25%, while a total of 0
        // throws ArithmeticException; the logged ratio below stays 0 until done.
        String result = (current * 100 / total) + "%";
        parent.presenter.form.showGender(result);
        Logger.info("uploadAvaterPhoto", "progress = " + current / total);
    }
}
