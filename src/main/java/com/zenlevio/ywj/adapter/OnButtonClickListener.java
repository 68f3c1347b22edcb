package com.zenlevio.ywj.adapter;

import android.view.View;

import com.zenlevio.ywj.entity.WebTrerapyEntity;

/**
 * A tap on one of a row's three buttons (buttonId 1, 2 or 3).
 */
public interface OnButtonClickListener {
    void OnClickListener(View view, int buttonId, WebTrerapyEntity.DataBean entity);
}
