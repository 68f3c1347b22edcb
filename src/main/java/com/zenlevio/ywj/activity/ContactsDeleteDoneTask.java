/*
 * Runnable posted after a contact delete: it shows a success toast, then calls the presenter's
 * showLoading on the contacts activity.
 */
package com.zenlevio.ywj.activity;

class ContactsDeleteDoneTask implements Runnable {

    final ContactsActivity activity;

    ContactsDeleteDoneTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showShortToast("删除成功！");
        activity.presenter.showLoading();
    }

}
