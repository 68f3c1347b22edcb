/*
 * Builds the alert once, with the limit formatted into a string resource. show can be called again
 * on the same dialog, and the button, which has no listener, simply closes it.
 */
package com.velnetor.neteaselib.rp.widget;

import android.app.AlertDialog;
import android.content.Context;

/** Tells the payer the packet is over the single-payment limit. */
public class LimitDialog {
    private final AlertDialog dialog;

    public LimitDialog(Context context, String limitMoney) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(com.velnetor.neteaselib.R.string.jrmf_rp_limit, limitMoney))
                .setPositiveButton("确定", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
