/*
 * Reports a tapped menu row to the popup's listener, if one is set, with the row's model and
 * position, then always dismisses the popup.
 */
package com.zenlevio.ywj.view;

import android.view.View;
import android.widget.AdapterView;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.PayEntity;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
    final BaseMenuPopup menu;

    MenuItemClickListener(BaseMenuPopup menu){this.menu = menu;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both branches yield a BaseModel; PayEntity items pass through as they are.
        BaseModel model = menu.adapter.getItem(position) instanceof PayEntity
                ? (PayEntity) menu.adapter.getItem(position) : (BaseModel) menu.adapter.getItem(position);
        if (menu.listener != null) menu.listener.selected(view, model, position);
        menu.popupWindow.dismiss();
    }
}
