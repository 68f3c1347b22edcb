/*
 * Connects the password dialog to the withdrawal screen. A finished password hides the keyboard
 * and sends the request through reqDeposit, and the forgotten-password action opens the password
 * recovery screen.
 */
package com.velnetor.neteaselib.wallet.deposit;

import com.velnetor.neteaselib.base.utils.KeyboardUtil;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;
import com.velnetor.neteaselib.wallet.ui.GetPwdActivity;

class PasswordInputListener implements PasswordDialogFragment.PasswordDialogListener {
    final GetDepositFragment fragment;

    PasswordInputListener(GetDepositFragment f) {
        fragment = f;
    }

    @Override
    public void onFinish(GridPasswordView passwordView) {
        KeyboardUtil.hideKeyboard(fragment.activity);
        // 提现
        fragment.reqDeposit(passwordView);
    }

    @Override
    public void forgetPwd() {
        GetPwdActivity.launch(fragment.activity, true);
    }
}
