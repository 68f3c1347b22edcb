/*
 * Runs the delayed load-more step by asking the treatment record activity to load page pageIndex,
 * which the scroll listener has already advanced.
 */
package com.zenlevio.ywj.activity;

class TreatmentRecordLoadMoreRunnable implements Runnable {

    final TreatmentRecordScrollListener listener;

    TreatmentRecordLoadMoreRunnable(TreatmentRecordScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadRecords(listener.activity.pageIndex);
    }
}
