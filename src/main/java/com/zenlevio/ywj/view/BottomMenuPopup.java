/*
 * Bottom menu whose adapter labels SexEntity and DocTitleEntity items. It fills BaseMenuPopup's
 * hooks with the bottom_menu_list layout, its menu_listview list and a BottomMenuAdapter over the
 * shared item list, all during the BaseMenuPopup constructor.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenlevio.ywj.R;

import java.util.List;

public class BottomMenuPopup extends BaseMenuPopup{

    public BottomMenuPopup(Context context) {
        super(context);
    }

    @Override
    protected ListView findListView(View popupView) {
        return (ListView) popupView.findViewById(R.id.menu_listview);
    }

    @Override
    protected BaseAdapter createAdapter(Context context, List items) {
        return new BottomMenuAdapter(this, context, items);
    }

    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bottom_menu_list, null);
    }
}
