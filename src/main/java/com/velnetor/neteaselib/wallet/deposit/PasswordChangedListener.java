/*
 * Forwards a completed password from the grid to the dialog's listener, passing the grid itself.
 * Partial edits are ignored.
 */
package com.velnetor.neteaselib.wallet.deposit;

import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;

class PasswordChangedListener implements GridPasswordView.OnPasswordChangedListener {
    final PasswordDialogFragment dialog;

    PasswordChangedListener(PasswordDialogFragment d) {
        dialog = d;
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // Nothing happens when no listener has been set.
        if (dialog.listener != null) {
            dialog.listener.onFinish(dialog.passwordView);
        }
    }
}
