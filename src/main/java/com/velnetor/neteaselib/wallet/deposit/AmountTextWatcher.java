/*
 * Checks the amount field against the withdrawal limit on every edit, so the user is warned as
 * soon as the typed amount exceeds it.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final GetDepositFragment fragment;

    AmountTextWatcher(GetDepositFragment f) {
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on each keystroke with the whole current text, not just the inserted part.
        fragment.checkOverMoney(charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
