/*
 * Closes the evaluation popup when a touch is released above its popub_ll panel.
 */
package com.zenlevio.ywj.view;

import android.view.MotionEvent;
import android.view.View;

import com.zenlevio.ywj.R;

class EvaluateTouchListener implements View.OnTouchListener {
    final EvaluatePopupWindow popup;

    EvaluateTouchListener(EvaluatePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // y and the panel's top are both relative to the content view: with a top of 300, a
        // release at 120 dismisses and a release at 400 keeps the popup open.
        int height = popup.contentView.findViewById(R.id.popub_ll).getTop();
        int y= (int) event.getY();
        if(event.getAction()== MotionEvent.ACTION_UP){
            if(y<height){
                popup.dismiss();
            }
        }
        // Touches that reach the content view are always consumed.
        return true;
    }
}
