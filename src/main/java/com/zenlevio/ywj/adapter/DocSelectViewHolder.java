/*
 * Caches the views of one doctor row, found once by id when the holder is created, so each bind
 * only sets their contents.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lex.android.percent.support.PercentLinearLayout;
import com.zenlevio.ywj.R;

public class DocSelectViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row container; DocSelectAdapter puts the row's click listener here rather than on the
     * checkbox.
     */
    public PercentLinearLayout layout;
    /**
     * Receives either the loaded, circle-cropped photo or the default avatar image.
     */
    public ImageView avatar;
    public TextView name;
    public TextView title;
    public TextView hospital;
    public TextView specialty;
    /**
     * Reflects whether the doctor is in the adapter's selection; set from code on bind and on each
     * row tap.
     */
    public CheckBox checkBox;

    public DocSelectViewHolder(View itemView) {
        super(itemView);
        layout = (PercentLinearLayout) itemView.findViewById(R.id.online_docrotpage_item_layout);
        this.avatar = (ImageView) itemView.findViewById(R.id.online_docrotpage_item_img);
        this.name = (TextView) itemView.findViewById(R.id.online_docrotpage_item_docname);
        this.title = (TextView) itemView.findViewById(R.id.online_docrotpage_item_title);
        this.hospital = (TextView) itemView.findViewById(R.id.online_docrotpage_item_hospital);
        this.specialty = (TextView) itemView.findViewById(R.id.online_docrotpage_item_goodat);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.online_docrotpage_item_cb);
    }
}
