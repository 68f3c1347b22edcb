/*
 * Opens the add-card flow from the card picker's last row by calling selectedCard with type 4.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.view.View;

class AddCardClickListener implements View.OnClickListener {
    final GetDepositFragment fragment;

    AddCardClickListener(GetDepositFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Index -1 leaves the stored card index unchanged.
        fragment.selectedCard(4, -1);
    }
}
