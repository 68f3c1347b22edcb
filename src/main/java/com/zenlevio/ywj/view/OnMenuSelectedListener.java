/*
 * Callback for menu picks, given the tapped row view, its model and its position.
 */
package com.zenlevio.ywj.view;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;

public interface OnMenuSelectedListener {
    /**
     * 当菜单项被选择的时候，触发
     */
    public void selected(View view, BaseModel item, int position);
}
