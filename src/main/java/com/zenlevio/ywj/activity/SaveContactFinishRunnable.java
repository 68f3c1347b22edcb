/*
 * Ends the save-contact screen after a save. A null contact means a new contact was added,
 * otherwise an existing one was edited, and the toast says which.
 */
package com.zenlevio.ywj.activity;

class SaveContactFinishRunnable implements Runnable {

    final SaveContactActivity activity;

    SaveContactFinishRunnable(SaveContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.contact == null) {
            activity.showShortToast("添加成功！");
        } else {
            activity.showShortToast("修改成功！");
        }
        activity.finish();
    }
}
