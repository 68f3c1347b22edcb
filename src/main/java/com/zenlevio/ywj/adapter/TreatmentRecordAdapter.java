/*
 * Lists treatment records with patient name, price, time and notes, and reports row taps to a
 * TreatmentRecordListener. setRecords replaces the rows and addRecords appends more; both copy
 * entries into the adapter's own list.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.WebTrerapyEntity;

import java.util.ArrayList;
import java.util.List;

public class TreatmentRecordAdapter extends RecyclerView.Adapter<TreatmentRecordViewHolder> {

    private List<WebTrerapyEntity.DataBean> records = null;
    private LayoutInflater inflater;
    Context context;

    /**
     * Package-visible so TreatmentRecordClickListener can call it.
     */
    TreatmentRecordListener listener;

    public TreatmentRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.records = new ArrayList<>();
    }

    @Override
    public TreatmentRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TreatmentRecordViewHolder holder = inflateViewHolder(parent, viewType);
        return holder;
    }

    public TreatmentRecordViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.treatment_record_rc_item, parent, false);
        TreatmentRecordViewHolder holder = new TreatmentRecordViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TreatmentRecordViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final TreatmentRecordViewHolder holder, int position) {
        WebTrerapyEntity.DataBean record = records.get(position);
        holder.name.setText(record.getPatient().getRealName());
        // Prefixes the fullwidth currency sign, so a price of 30 shows as "￥30".
        holder.price.setText("￥" + record.getRmb());
        holder.time.setText(record.getAddTime());
        holder.remarks.setText(record.getRecord());
        // A row bound while no listener is set gets no click handler, so setListener has to come
        // before the rows are bound; a recycled row keeps whatever handler it already had.
        if(listener != null)
            holder.itemView.setOnClickListener(new TreatmentRecordClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setRecords(List<WebTrerapyEntity.DataBean> records) {
        // Copies the entries, so later changes to the caller's list are not seen.
        this.records.clear();
        this.records.addAll(records);

        notifyDataSetChanged();
    }

    public void addRecords(List<WebTrerapyEntity.DataBean> records) {
        this.records.addAll(records);

        notifyDataSetChanged();
    }

    public void setListener(TreatmentRecordListener listener) {
        this.listener = listener;
    }
}
