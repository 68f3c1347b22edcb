/*
 * Drives the doctor's side of one online therapy order from start to end under Robolectric. Before
 * any screen opens, the test server is set up with a listed doctor, a patient and a paid order
 * that the patient's token starts. The doctor then writes the case record, opens the chat,
 * completes the order and reads the record back as read-only. Last, the order is checked in the
 * treatment records list and its detail screen. The lists load asynchronously, so each step waits
 * for the expected row count before it acts.
 */
package com.zenlevio.ywj.therapy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.AddCaseActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.TreatmentRecordActivity;
import com.zenlevio.ywj.activity.TreatmentRecordDetailActivity;
import com.zenlevio.ywj.activity.WebTrerapyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TherapyDoctorOrdersTest extends Screens {
    @Test
    public void doctorWritesTheCaseChatsAndFinishes() throws Exception {
        AppData.User doctor = server.signIn(2);
        listed(server, doctor);
        AppData.User patient = server.user("13900000008", "secret", 1);
        // paidOrder hands back the order id as a string. Starting the order with the patient's own
        // token is what the test relies on to make it the one row of the doctor's list at tabList
        // 4.
        String order = paidOrder(server, patient, doctor.id);
        call("/api/treat/start", server.data.newToken(patient), "id", order);
        // The recent-contact entry for the patient is kept so that its unread count can be checked
        // after the chat button is tapped.
        RecentContact chat = NIMClient.getService(MsgService.class).updateRecent(patient.imId, SessionTypeEnum.P2P, 1);

        MainActivity main = serviceTab();
        WebTrerapyActivity therapy = click(main, R.id.service_web_therapy, WebTrerapyActivity.class);
        RecyclerView treating = tabList(therapy, 4);
        waitFor(() -> rows(treating) == 1);
        assertEquals(patient.realName, text(row(treating, 0, R.id.webtrerapy_item_name)));

        row(treating, 0, R.id.webtrerapy_item_btn1).performClick(); // 填写病例
        Intent write = next();
        // The case editor is built by hand from the captured intent instead of being launched.
        // This lets the test later hand its result back to the therapy screen itself.
        AddCaseActivity edit = Robolectric.buildActivity(AddCaseActivity.class, write).setup().get();
        // A submit with empty content comes first. It is expected to pass the confirm dialog and
        // then stop at the toast that asks for content, and the text is filled in only after that.
        edit.findViewById(R.id.add_case_add).performClick();
        okDialog();
        toast("请填写病例内容");
        ((EditText) edit.findViewById(R.id.add_case_content)).setText("高血压，低盐饮食");
        edit.findViewById(R.id.add_case_add).performClick();
        okDialog();
        toast("填写成功");
        waitFor(edit::isFinishing);
        // Robolectric does not carry an activity result from one screen to another by itself, so
        // the editor's result intent is delivered to the therapy activity here. idle() then runs
        // the queued main-thread work so the list can react.
        shadowOf(therapy).receiveResult(write, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();

        row(treating, 0, R.id.webtrerapy_item_btn2).performClick(); // 交流
        // Tapping chat is expected to clear the patient's unread count.
        assertEquals(0, chat.getUnreadCount());
        row(treating, 0, R.id.webtrerapy_item_btn3).performClick(); // 完成
        toast("订单已完成！");
        // A completed order leaves the in-progress list.
        waitFor(() -> rows(treating) == 0);

        pickTab(therapy, 1);
        RecyclerView done = tabList(therapy, 5);
        // After the tab switch, the completed order is expected as the only row of the list
        // reached as tabList 5.
        waitFor(() -> rows(done) == 1);
        row(done, 0, R.id.webtrerapy_item_btn1).performClick(); // 查看病例
        AddCaseActivity seen = open(AddCaseActivity.class);
        EditText content = seen.findViewById(R.id.add_case_content);
        // A record opened from a completed order is read-only: the text matches, the field is
        // disabled and the save button is gone.
        assertEquals("高血压，低盐饮食", content.getText().toString());
        assertFalse(content.isEnabled());
        assertEquals(View.GONE, seen.findViewById(R.id.add_case_add).getVisibility());

        TreatmentRecordActivity records = click(main, R.id.service_treatment_record, TreatmentRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.treat_record_recycleView);
        waitFor(() -> rows(list) == 1);
        // The name, price and remarks are joined with spaces so that one assertion checks all
        // three. The remarks are expected to equal the case text the doctor wrote.
        assertEquals(patient.realName + " ￥30.00 高血压，低盐饮食", text(row(list, 0, R.id.treat_record_name)) + " "
                + text(row(list, 0, R.id.treat_record_price)) + " " + text(row(list, 0, R.id.treat_record_remarks)));
        assertFalse(text(row(list, 0, R.id.treat_record_time)).isEmpty());
        // The view picked with id 0 is clicked and is expected to open the record's detail screen.
        row(list, 0, 0).performClick();
        TreatmentRecordDetailActivity detail = open(TreatmentRecordDetailActivity.class);
        // Each screen's title back button is expected to finish that screen.
        tap(detail, R.id.common_title_back);
        assertTrue(detail.isFinishing());
        tap(records, R.id.common_title_back);
        assertTrue(records.isFinishing());
    }
}
