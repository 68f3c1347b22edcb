/*
 * Tests the patient's accompany order list. The first test deletes an unpaid order, then walks one
 * paid order through each state page. Between taps, the accompanist's steps are posted straight to
 * the server: confirm, start and record upload. The order is rated and its record and detail are
 * opened. The second test checks that scrolling to the load-more footer adds the eleventh order
 * exactly once.
 */
package com.zenlevio.ywj.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.AccompanyOrderDetailActivity;
import com.zenlevio.ywj.activity.AccompanyOrderListActivity;
import com.zenlevio.ywj.activity.AccompanyOrderUser;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrderListTest extends Screens {
    @Test
    public void patientActsOnOrdersByState() throws Exception {
        AppData.User patient = server.signIn(1);
        AppData.User accompanist = server.user("13700000003", "secret", 3);
        AppData data = server.data;
        // The unpaid order exists only to be deleted. The paid order's id is kept for the server
        // calls below.
        order(data, patient, "北京儿童医院", false);
        String id = order(data, patient, "上海瑞金医院", true);
        MainActivity main = serviceTab();
        tap(main, "陪诊订单");
        AccompanyOrderListActivity list = open(AccompanyOrderListActivity.class);

        View page = page(list, "未支付");
        tapInRow(page, "北京儿童医院", R.id.accompany_orderlist_paitent_right);
        okDialog();
        toast("删除成功");
        waitFor("the deleted order gone", () -> find(page, "北京儿童医院") == null);

        View paid = page(list, "已支付");
        // Before any accompanist confirms, the left button only reports that the order is being
        // dispatched.
        tapInRow(paid, "上海瑞金医院", R.id.accompany_orderlist_paitent_left);
        toast("正在派单中，请稍后！");
        // Once the accompanist confirms, the same button opens the accompanist's page, which shows
        // their real name.
        post("/api/accompany/confirm", data.newToken(accompanist), "id", id);
        tapInRow(paid, "上海瑞金医院", R.id.accompany_orderlist_paitent_left);
        assertTrue(shows(open(AccompanyOrderUser.class), accompanist.realName));
        tapInRow(paid, "上海瑞金医院", R.id.accompany_orderlist_paitent_right);
        toast("申请退款成功！");
        // The refund request moves the order to 退款中, where the right button withdraws it again.
        tapInRow(page(list, "退款中"), "上海瑞金医院", R.id.accompany_orderlist_paitent_right);
        toast("取消退款成功！");

        // Starting the order on the server moves it to 诊疗中, where the right button completes it.
        post("/api/accompany/order/start", data.newToken(accompanist), "id", id);
        tapInRow(page(list, "诊疗中"), "上海瑞金医院", R.id.accompany_orderlist_paitent_right);
        toast("陪诊完成");

        View done = page(list, "已完成");
        tapInRow(done, "上海瑞金医院", R.id.accompany_orderlist_paitent_middle);
        View stars = popup();
        ((RecyclerView) stars.findViewById(R.id.popup_rc)).getChildAt(2).performClick();
        // The third star, child index 2, was tapped, so the state 5 page must report a score of 3.
        stars.findViewById(R.id.btn_sure_commit).performClick();
        toast("评价成功");
        assertTrue(post("/api/accompany/order/page", data.newToken(patient), "state", "5").contains("\"score\":3"));

        // The uploaded record text is what the 病例详情 page is checked for below.
        post("/accompany/record/upload", data.newToken(accompanist), "id", id, "userId", "" + accompanist.id, "record", "血压正常");
        tapInRow(done, "上海瑞金医院", R.id.accompany_orderlist_paitent_left);
        // The page is the WebView's (it loads nothing here): what it is given is checked, and the page itself.
        android.content.Intent record = open(WebViewActivity.class).getIntent();
        assertEquals("病例详情", record.getStringExtra("INTENT_TITLE"));
        String url = record.getStringExtra("INTENT_URL");
        assertTrue(post(url.substring(url.indexOf("/accompany")), data.newToken(patient)).contains("血压正常"));

        tap(done, "上海瑞金医院");
        AccompanyOrderDetailActivity detail = open(AccompanyOrderDetailActivity.class);
        waitFor("the order's detail", () -> shows(detail, "李四"));
        // The date and time shown come from the seeded order.
        assertTrue(shows(detail, "2030.01.02 09:30"));
    }

    @Test
    public void loadMoreAddsTheNextPageOnce() throws Exception {
        AppData.User patient = server.signIn(1);
        for (int i = 0; i < 11; i++) {
            order(server.data, patient, "北京儿童医院", false);
        }
        MainActivity main = serviceTab();
        tap(main, "陪诊订单");
        AccompanyOrderListActivity list = open(AccompanyOrderListActivity.class);
        RecyclerView orders = (RecyclerView) page(list, "未支付").findViewById(R.id.fragment_webtrerapy_recyclerview);
        waitFor(() -> rows(orders) == 11); // the first page of 10 and the load-more footer
        orders.scrollToPosition(10);
        // Scrolling to the footer loads the next page, and 12 or more rows shows that it arrived.
        waitFor(() -> rows(orders) >= 12);
        // settle gives any second load time to run, so an exact count of 12 proves the page was
        // added only once.
        settle(20);
        assertEquals(12, rows(orders)); // 11 orders and the "no more" footer
    }
}
