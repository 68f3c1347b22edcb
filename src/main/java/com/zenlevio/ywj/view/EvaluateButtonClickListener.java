package com.zenlevio.ywj.view;

import android.view.View;

class EvaluateButtonClickListener implements View.OnClickListener {
    final EvaluatePopupWindow  popup;

    EvaluateButtonClickListener(EvaluatePopupWindow popup){
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The confirm button only closes the window.
        popup.dismiss();
    }
}
