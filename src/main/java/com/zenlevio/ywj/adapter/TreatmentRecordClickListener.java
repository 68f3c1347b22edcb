/*
 * Reports a row tap to the adapter's listener, reading the holder's layout position at tap time so
 * the index matches the row as currently laid out.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class TreatmentRecordClickListener implements View.OnClickListener {
    final TreatmentRecordAdapter adapter;
    final TreatmentRecordViewHolder holder;

    TreatmentRecordClickListener(TreatmentRecordAdapter adapter, TreatmentRecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getLayoutPosition();
        adapter.listener.onRecordClick(holder.itemView, pos);
    }
}
