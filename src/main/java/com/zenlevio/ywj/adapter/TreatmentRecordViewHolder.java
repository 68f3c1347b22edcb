/*
 * Caches the views of one treatment record row, looked up by id once when the holder is created.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lex.android.percent.support.PercentLinearLayout;
import com.zenlevio.ywj.R;

public class TreatmentRecordViewHolder extends RecyclerView.ViewHolder {

    public PercentLinearLayout layout;
    /**
     * Together with price, time and remarks, filled by TreatmentRecordAdapter.bindItem with the
     * patient name, ￥ price, time text and notes.
     */
    public TextView name;
    public TextView price;
    public TextView time;
    public TextView remarks;

    public TreatmentRecordViewHolder(View itemView) {
        super(itemView);

        layout = (PercentLinearLayout) itemView.findViewById(R.id.treat_record_item);
        this.name = (TextView) itemView.findViewById(R.id.treat_record_name);
        this.price = (TextView) itemView.findViewById(R.id.treat_record_price);
        this.time = (TextView) itemView.findViewById(R.id.treat_record_time);
        this.remarks = (TextView) itemView.findViewById(R.id.treat_record_remarks);
    }
}
