/*
 * Opens DoctorDetailActivity for a tapped doctor row and passes the doctor at that position of the
 * activity's doctors list as the Serializable "doctor" extra.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;

import java.io.Serializable;

class DoctorPageItemClickListener implements OnItemClickListener {

    final DoctorPageActivity activity;

    DoctorPageItemClickListener(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, DoctorDetailActivity.class);
        // position indexes doctors directly, so doctors must hold the same items as the adapter's
        // rows, in the same order.
        intent.putExtra("doctor", (Serializable) activity.doctors.get(position));
        activity.startActivity(intent);
    }
}
