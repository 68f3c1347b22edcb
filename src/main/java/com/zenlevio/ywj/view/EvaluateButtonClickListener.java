package com.zenlevio.ywj.view;

import android.view.View;

class EvaluateButtonClickListener implements View.OnClickListener {
    final EvaluatePopupWindow  popup;
    final View.OnClickListener itemOnClick;

    EvaluateButtonClickListener(EvaluatePopupWindow popup, View.OnClickListener itemOnClick){
        this.popup = popup;
        this.itemOnClick = itemOnClick;
    }

    @Override
    public void onClick(View v) {
        // The confirm button hands the click to the caller's handler, then closes the window.
        itemOnClick.onClick(v);
        popup.dismiss();
    }
}
