/*
 * Checks MyWalletActivity's trade history: its first page, one trade's detail screen, and loading
 * the next page when the list reaches its end. Twelve one-yuan packets are paid from the balance
 * first, so the history holds two trades beyond a first page of ten rows. TradeHistoryFragment,
 * which acts as the list's scroll listener, is driven by hand to request the next page.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.wallet.deposit.TradeHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velnetor.neteaselib.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the trade history, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    @Test
    public void showsTradesAndLoadsTheNextPageAtTheEnd() throws Exception {
        String[] user = login();
        call(user, "/velnetor/rp/setPayPassword", "payPwd", "123456");
        for (int i = 0; i < 12; i++) {
            String id = call(user, "/velnetor/rp/createEnvelope", "envelopestype", "2", "amount", "1").get("envelopeId").getAsString();
            // payType 0 with the password pays each packet from the balance, adding one trade
            // each.
            call(user, "/velnetor/rp/payEnvelope", "payType", "0", "envelopeId", id, "password", "123456");
        }
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        final ListView list = (ListView) wallet.findViewById(R.id.listView);
        until(() -> list.getCount() == 11);   // 10 trades and the footer
        TextView money = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_tradeMoney);
        // The newest trade is a 1.00 payment out, shown with a minus sign.
        assertEquals("-1.00", money.getText().toString());
        list.performItemClick(null, 0, 0);
        // The detail screen is built from the intent that the row click started.
        TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertTrue(text(detail, R.id.tv_plain).endsWith("\n红包\n0.00\n恭喜发财，大吉大利\n零钱"));

        AbsListView.OnScrollListener fragment = (TradeHistoryFragment) wallet.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        list.setSelection(list.getCount() - 1);
        until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The scroll callbacks are called directly with a fling state and the list's current
        // window, as a scroll reaching the footer would report them.
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        fragment.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        // The second page adds the last two trades, so 12 trades and the footer make 13.
        until(() -> list.getCount() == 13);
    }
}
