package com.zenlevio.ywj.view.menu;

import android.util.SparseArray;
import android.view.View;

/**
 * One row of a menu column; finds the row's views by id once.
 */
public class MenuViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public MenuViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
