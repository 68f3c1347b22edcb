/*
 * Wallet home that shows the trade history fragment; initData and any later refresh call each swap
 * in a brand-new fragment.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.os.Bundle;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.wallet.deposit.TradeHistoryFragment;

/** The wallet: its trade history. */
public class MyWalletActivity extends PlainActivity {
    @Override
    String title() {
        return "我的钱包";
    }

    @Override
    protected void initData(Bundle bundle) {
        refresh();
    }

    /** Loads the trade history afresh. */
    public void refresh() {
        // commitNowAllowingStateLoss lets refresh run even after the activity state is saved, and
        // the new fragment replaces the old one at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, TradeHistoryFragment.newInstance(userId, thirdToken, 0, 0)).commitNowAllowingStateLoss();
    }
}
