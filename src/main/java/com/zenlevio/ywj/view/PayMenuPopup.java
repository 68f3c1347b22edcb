/*
 * Payment menu popup. It gives BaseMenuPopup the pay_menu_list layout, its pay_menu_listview list
 * and a PayMenuAdapter over the shared item list, so each row shows a payment option's icon, name
 * and money.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenlevio.ywj.R;

import java.util.List;

public class PayMenuPopup extends BaseMenuPopup {

    public PayMenuPopup(Context context) {
        super(context);
    }

    @Override
    protected ListView findListView(View popupView) {
        return (ListView) popupView.findViewById(R.id.pay_menu_listview);
    }

    @Override
    protected BaseAdapter createAdapter(Context context, List items) {
        return new PayMenuAdapter(this, context, items);
    }

    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pay_menu_list, null);
    }
}
