/*
 * Selects the bank card at a fixed list position when its row in the card picker is tapped.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.view.View;

class CardSelectListener implements View.OnClickListener {
    final GetDepositFragment fragment;
    final int cardIndex;

    CardSelectListener(GetDepositFragment fragment, int cardIndex) {
        this.fragment = fragment;
        this.cardIndex = cardIndex;
    }

    @Override
    public void onClick(View v) {
        // Type 5 marks an already bound card.
        fragment.selectedCard(5, cardIndex);
    }
}
