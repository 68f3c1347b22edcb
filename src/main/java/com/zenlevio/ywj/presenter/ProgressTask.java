/*
 * Shows photo upload progress on the UI thread as a whole percentage through showNickname.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.util.Logger;

class ProgressTask implements Runnable {
    final UploadProgressListener parent;
    final long current;
    final long total;

    ProgressTask(UploadProgressListener parent, long current, long total) {
        this.parent = parent;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // E.g. 300 of 1200 gives 25%; a total of 0 throws ArithmeticException, and the log line's
        // integer ratio stays 0 until done.
        String result = (current * 100 / total) + "%";
        parent.presenter.form.showNickname(result);
        Logger.info("uploadPhoto", "progress = " + current / total);
    }
}
