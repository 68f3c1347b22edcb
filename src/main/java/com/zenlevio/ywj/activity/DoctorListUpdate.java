/*
 * On the UI thread, hands the stored entity's doctors to the adapter's addDocs; DoctorListCallback
 * posts it there.
 */
package com.zenlevio.ywj.activity;

class DoctorListUpdate implements Runnable {

    private final DoctorListCallback callback;

    DoctorListUpdate(DoctorListCallback d) {
        callback = d;
    }

    public void run() {
        callback.activity.doctorAdapter.addDocs(callback.activity.mDocsEntity.getData());
    }
}
