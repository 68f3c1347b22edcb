/*
 * Full-width bottom popup holding the evaluation layout. Its confirm button runs the caller's
 * click handler and then dismisses the popup. Touches on the content view go to
 * EvaluateTouchListener, which dismisses the popup on taps above the popub_ll panel.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zenlevio.ywj.R;

/**
 * 底部评价弹框
 */
public class EvaluatePopupWindow extends PopupWindow {

    private Button confirmButton;

    /**
     * Package-private so EvaluateTouchListener can find popub_ll inside it.
     */
    View contentView;

    public EvaluatePopupWindow(Context context, View.OnClickListener itemOnClick) {
        contentView = LayoutInflater.from(context).inflate(R.layout.evaluate_layout,null);
        confirmButton = (Button) contentView.findViewById(R.id.btn_sure_commit);

        confirmButton.setOnClickListener(new EvaluateButtonClickListener(this, itemOnClick));

        setOutsideTouchable(true);
        contentView.setOnTouchListener(new EvaluateTouchListener(this));
        this.setContentView(contentView);
        // A bottom sheet as wide as the screen and as tall as its content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable so the popup takes input while it is shown.
        this.setFocusable(true);

        this.setAnimationStyle(R.style.popub_anim);
    }
}
