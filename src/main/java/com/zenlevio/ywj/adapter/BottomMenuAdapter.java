/*
 * Lists menu entries as text rows and reports which row was tapped. setItems supplies the entries,
 * each bound row gets a BottomMenuClickListener carrying its position, and that listener calls the
 * BottomMenuItemListener set through setListener.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.DataListResult;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuViewHolder> {

    private List<DataListResult> items = null;
    private LayoutInflater inflater;

    /**
     * Package-visible so BottomMenuClickListener can call it; it must be set before any row is
     * tapped.
     */
    BottomMenuItemListener listener;

    public BottomMenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setListener(BottomMenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public BottomMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BottomMenuViewHolder holder = inflateViewHolder(parent, viewType);

        return holder;
    }

    @Override
    public void onBindViewHolder(BottomMenuViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public BottomMenuViewHolder inflateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = inflater.inflate(R.layout.bottom_menu_item,
                parent, false);
        BottomMenuViewHolder holder = new BottomMenuViewHolder(view);
        return holder;
    }

    public void bindItem(BottomMenuViewHolder holder, int position) {
        DataListResult item = items.get(position);
        holder.label.setText(item.getName());
        // The position is fixed at bind time, so the reported index is where the row was when last
        // bound.
        holder.label.setOnClickListener(new BottomMenuClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // A null list from setItems counts as no rows.
        return items == null ? 0: items.size();
    }

    public void setItems(List<DataListResult> list) {
        items = list;

        notifyDataSetChanged();
    }
}
