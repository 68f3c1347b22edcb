/*
 * Confirms a published post with a short toast, then finishes InterlocutionAddActivity.
 */
package com.zenlevio.ywj.activity;

class PublishSuccessRunnable implements Runnable {

    final InterlocutionAddActivity activity;

    public void run() {
        activity.showShortToast("发布成功！");
        activity.finish();
    }

    PublishSuccessRunnable(InterlocutionAddActivity interlocutionaddactivity) {
        activity = interlocutionaddactivity;
    }
}
