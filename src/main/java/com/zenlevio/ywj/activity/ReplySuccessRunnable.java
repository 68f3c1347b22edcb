/*
 * After a reply succeeds, shows a toast, empties the reply input and calls loadData so the detail
 * and replies are fetched again.
 */
package com.zenlevio.ywj.activity;

class ReplySuccessRunnable implements Runnable {

    final InterlocutionInfoActivity activity;

    public void run() {
        activity.showShortToast("回复成功！");
        activity.replyContent.setText("");
        activity.loadData();
    }

    ReplySuccessRunnable(InterlocutionInfoActivity interlocutioninfoactivity) {
        activity = interlocutioninfoactivity;
    }
}
