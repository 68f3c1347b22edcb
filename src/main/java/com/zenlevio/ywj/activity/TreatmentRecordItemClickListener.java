/*
 * Opens TreatmentRecordDetailActivity when a record in the treatment record list is tapped. The
 * Intent is plain and carries no extras.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.view.View;

import com.zenlevio.ywj.adapter.TreatmentRecordListener;

class TreatmentRecordItemClickListener implements TreatmentRecordListener {

    final TreatmentRecordActivity activity;

    TreatmentRecordItemClickListener(TreatmentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordClick(View v, int position) {
        Intent intent = new Intent(activity, TreatmentRecordDetailActivity.class);
        activity.startActivity(intent);
    }
}
