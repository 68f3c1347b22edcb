/*
 * Holds the doctor-selection activity for its adapter and adds no methods beyond implementing
 * DocSelectListener.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.adapter.DocSelectListener;

class DoctorSelectAdapterListener implements DocSelectListener {

    final DoctorSelectActivity activity;

    DoctorSelectAdapterListener(DoctorSelectActivity activity) {
        this.activity = activity;
    }
}
