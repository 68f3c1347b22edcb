/*
 * Receives the tapped row's view and its layout position.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

public interface TreatmentRecordListener {

    void onRecordClick(View v, int position);
}
