/*
 * Takes a patient's orders through every state. Two orders are paid. One is refunded and the
 * refund is then cancelled. The other is started, which opens the chat, and is run past its call
 * time. It is completed after the doctor writes the record through the API, then rated, its record
 * read, and finally deleted. The doctor and both orders are seeded on the server before the
 * screens open. Each step taps one of the row buttons B1 to B3, whose action depends on the list,
 * and waits for the row counts to change. A last API call checks which order is still listed with
 * state "1".
 */
package com.zenlevio.ywj.therapy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.AddCaseActivity;
import com.zenlevio.ywj.activity.WebTrerapyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TherapyPatientTest extends Screens {
    /**
     * These are the three action buttons of every order row. What each one does depends on the
     * list, as the comments beside each click show.
     */
    private static final int B1 = R.id.webtrerapy_item_btn1, B2 = R.id.webtrerapy_item_btn2, B3 = R.id.webtrerapy_item_btn3;

    @Test
    public void ordersByStateWithTheirActions() throws Exception {
        AppData.User patient = server.signIn(1);
        AppData.User doctorUser = server.user("13900000009", "secret", 2);
        AppData.Doctor doctor = listed(server, doctorUser);
        String first = paidOrder(server, patient, doctor.id);
        String second = paidOrder(server, patient, doctor.id);
        // The recent-contact entry for the doctor is kept so that its unread count can be checked
        // once the chat opens.
        RecentContact chat = NIMClient.getService(MsgService.class).updateRecent(doctor.imId, SessionTypeEnum.P2P, 2);

        WebTrerapyActivity therapy = click(serviceTab(), R.id.service_web_therapy, WebTrerapyActivity.class);
        pickTab(therapy, 1);
        RecyclerView paid = tabList(therapy, 1);
        waitFor(() -> rows(paid) == 2);
        // The first paid row is expected to show 2 in its unread badge.
        assertEquals("2", text(row(paid, 0, R.id.webtrerapy_item_unread)));
        // Rows run newest first: row 1 is the first order and row 0 the second, as the start step
        // confirms later.
        row(paid, 1, B2).performClick(); // 申请退款 (the first order)
        toast("申请退款成功！");
        waitFor(() -> rows(paid) == 1);
        pickTab(therapy, 2);
        RecyclerView refunding = tabList(therapy, 2);
        waitFor(() -> rows(refunding) == 1);
        row(refunding, 0, B2).performClick(); // 取消退款
        toast("取消退款成功！");
        waitFor(() -> rows(refunding) == 0);

        pickTab(therapy, 1);
        RecyclerView paidAgain = tabList(therapy, 1);
        // Once the refund is cancelled, the refunding list empties and both orders are back in the
        // paid list.
        waitFor(() -> rows(paidAgain) == 2);
        assertEquals("开始", text(row(paidAgain, 0, B3)));
        // mCurrentOrderId is cleared first, so the wait that follows passes only when the start
        // tap sets it to the second order's id.
        SessionHelper.mCurrentOrderId = null;
        row(paidAgain, 0, B3).performClick(); // 开始: the chat with the doctor opens
        waitFor(() -> second.equals(SessionHelper.mCurrentOrderId));
        assertEquals(30, SessionHelper.mSurplusTime);
        assertEquals(0, chat.getUnreadCount());

        pickTab(therapy, 4);
        RecyclerView treating = tabList(therapy, 4);
        waitFor(() -> rows(treating) == 1);
        // This shifts the server clock by 31 × 60000 = 1,860,000 ms, 31 minutes, one past the 30
        // read from mSurplusTime. B3 is then expected to refuse with a toast saying no audio or
        // video time is left.
        server.data.clockShift = 31 * 60000L;
        row(treating, 0, B3).performClick();
        toast("您没有更多的音视频时长了");
        row(treating, 0, B1).performClick(); // 查看病例
        toast("暂无病例");
        // Until now the order had no record, hence the toast about no case record. The doctor
        // writes one here with the doctor's own token, so the completed order can show it later.
        call("/api/treat/record", server.data.newToken(doctorUser), "id", second, "record", "咳嗽三天，多饮水");
        row(treating, 0, B2).performClick(); // 完成
        toast("订单已完成！");
        waitFor(() -> rows(treating) == 0);

        pickTab(therapy, 5);
        RecyclerView done = tabList(therapy, 5);
        waitFor(() -> rows(done) == 1);
        row(done, 0, B1).performClick(); // 评价: three stars
        // The rating popup is taken as the application's latest popup window. Its list is laid out
        // so that the holder at adapter position 2 exists, and position 2 is the three-star
        // choice.
        PopupWindow stars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView starList = stars.getContentView().findViewById(R.id.popup_rc);
        layout(starList);
        starList.findViewHolderForAdapterPosition(2).itemView.performClick();
        stars.getContentView().findViewById(R.id.btn_sure_commit).performClick();
        toast("评价成功！");
        // Once a rating is saved, B1 is expected to disappear from the row.
        waitFor(() -> row(done, 0, B1).getVisibility() == View.GONE);

        // In the completed list B3 opens the record and B1 rates, while in the in-progress list B1
        // opens the record.
        row(done, 0, B3).performClick(); // 查看病例
        AddCaseActivity record = open(AddCaseActivity.class);
        EditText content = record.findViewById(R.id.add_case_content);
        assertEquals("咳嗽三天，多饮水", content.getText().toString());
        assertFalse(content.isEnabled());
        assertEquals(View.GONE, record.findViewById(R.id.add_case_add).getVisibility());

        row(done, 0, B2).performClick(); // 删除
        okDialog();
        toast("删除订单成功！");
        waitFor(() -> rows(done) == 0);
        // After the completed order is deleted, page_by_patient with state "1" is expected to list
        // the first order at its head. That is the order that went through the refund and its
        // cancellation.
        assertEquals(first, new com.google.gson.JsonParser().parse(call("/api/treat/page_by_patient",
                server.data.newToken(patient), "state", "1")).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString());
    }
}
