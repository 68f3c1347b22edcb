/*
 * Opens RpDetailActivity for a group packet with eleven grabs and checks its header and the paging
 * of the receive list. The activity is its own scroll listener, and its items list holds the rows
 * plus one footer entry. The test calls the scroll callbacks twice before the next page answers
 * and then lets time pass, so a duplicate page request would show as an extra row.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velnetor.neteaselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.velnetor.neteaselib.WalletScreens.*;
import static org.junit.Assert.assertEquals;

/** Job 4: a red packet's detail and its paged receive history. */
@RunWith(RobolectricTestRunner.class)
public class RpDetailActivityTest {
    @Test
    public void showsTheHeaderAndLoadsTheNextPageAtTheEnd() throws Exception {
        String[] sender = login();
        call(sender, "/velnetor/rp/setPayPassword", "payPwd", "123456");
        // envelopestype 1 splits 24 yuan into 12 pieces, and the nickname is what the header
        // shows.
        String id = call(sender, "/velnetor/rp/createEnvelope", "envelopestype", "1", "number", "12", "amount", "24",
                "nickname", "王五").get("envelopeId").getAsString();
        call(sender, "/velnetor/rp/payEnvelope", "payType", "0", "envelopeId", id, "password", "123456");
        for (int i = 0; i < 11; i++) {
            // Each grabber is a distinct pair, "g" plus the index plus the packet id, so 11 of the
            // 12 pieces are taken.
            call(new String[]{"g" + i + id, "t"}, "/velnetor/rp/grab", "envelopeId", id, "nickname", "友" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RpDetailActivity.class)
                .putExtra("userId", sender[0]).putExtra("thirdToken", sender[1]).putExtra("rpId", id);
        final RpDetailActivity screen = Robolectric.buildActivity(RpDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.listView);
        until(() -> screen.items != null && screen.items.size() == 11);   // 10 rows and the footer
        assertEquals("王五的红包", text(screen, R.id.tv_username));
        // The received total is read from the server's rpInfo, since the test does not fix how the
        // 24.00 is split among the grabbers.
        assertEquals("已领取11/12个，共" + call(sender, "/velnetor/wallet/rpInfo", "rpId", id, "page", "1")
                .get("recTotalMoney").getAsString() + "/24.00元", text(screen, R.id.tv_rp_num));

        list.setSelection(list.getCount() - 1);
        until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        screen.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        // A second scroll event before the answer asks for that page no second time.
        screen.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        until(() -> screen.items.size() >= 12);
        // The half-second pause gives a duplicate page request room to answer before the count is
        // checked.
        Thread.sleep(500);
        until(() -> true);
        assertEquals(12, screen.items.size());   // 11 rows and the footer, the 11th row once
    }
}
