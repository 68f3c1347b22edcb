/*
 * Handles the fee confirmation dialog. The right (confirm) button closes it and opens the password
 * dialog, and the left (cancel) button only closes it.
 */
package com.velnetor.neteaselib.wallet.deposit;

import com.velnetor.neteaselib.base.fragment.CommonDialog;

class FeeDialogListener implements CommonDialog.DialogClickListener {
    final GetDepositFragment fragment;

    FeeDialogListener(GetDepositFragment f) {
        fragment = f;
    }

    @Override
    public void onRight() {
        fragment.feeDialog.dismiss();
        fragment.showDialog();
    }

    @Override
    public void onLeft() {
        fragment.feeDialog.dismiss();
    }
}
