/*
 * On the UI thread, passes the stored entity's doctors to the adapter's setDocs, unlike
 * DoctorListUpdate, which calls addDocs.
 */
package com.zenlevio.ywj.activity;

class DoctorPageUpdate implements Runnable {

    private final DoctorPageCallback callback;

    DoctorPageUpdate(DoctorPageCallback d) {
        callback = d;
    }

    public void run() {
        callback.activity.doctorAdapter.setDocs(callback.activity.mDocsEntity.getData());
    }
}
