/*
 * Lists the names of DataListResult entries as bottom menu rows. Each row's text view gets a click
 * listener that reports the row position to the listener set through setOnItemClickListener.
 * setItems swaps in a new list and redraws every row.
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

public class BottomMenuAdapter2 extends RecyclerView.Adapter<BottomMenuViewHolder2> {

    private LayoutInflater inflater;
    private List<DataListResult> items = null;
    /**
     * Package-private so BottomMenuItemClickListener can call it. It has to be set before any row
     * is tapped.
     */
    OnBottomMenuItemSelectedListener listener;

    public BottomMenuAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public BottomMenuViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bottom_menu_item, parent, false);
        BottomMenuViewHolder2 holder = new BottomMenuViewHolder2(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BottomMenuViewHolder2 holder, int i) {
        holder.textView.setText(items.get(i).getName());
        // A new listener is made on each bind, so a recycled row reports the position it now
        // shows.
        holder.textView.setOnClickListener(new BottomMenuItemClickListener(this, i));
    }


    @Override
    public int getItemCount() {
        // The null check covers setItems(null), because the argument is stored as given.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<DataListResult> items) {
        // The caller's list is kept by reference, so later changes to it appear after the next
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnBottomMenuItemSelectedListener itemClickListener) {
        this.listener = itemClickListener;
    }

}
