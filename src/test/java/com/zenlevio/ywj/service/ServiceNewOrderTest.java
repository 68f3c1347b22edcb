/*
 * Tests the patient's new accompany order form and the doctor picker. The first test fills the
 * form through each picker activity in turn and checks the validation toasts shown before any
 * payment. It then cancels payment, so the order lands unpaid on the list, and pays it from there
 * with PayTask set to succeed. The second test builds two doctor pickers that are stopped and
 * restarted so they load their doctors again. It checks that one of them still picks and the other
 * still closes on back.
 */
package com.zenlevio.ywj.service;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.AccomDoctorSelectActivity;
import com.zenlevio.ywj.activity.AccompanyItemSelectActivity;
import com.zenlevio.ywj.activity.AccompanyOrderActivity;
import com.zenlevio.ywj.activity.AccompanyOrderListActivity;
import com.zenlevio.ywj.activity.ContactsActivity;
import com.zenlevio.ywj.activity.DepartmentSelectActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.RegionSelectActivity;
import com.zenlevio.ywj.http.HttpHelper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import okhttp3.Dispatcher;

import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceNewOrderTest extends Screens {
    /**
     * Opens the picker activity that the form just started and taps each text in order. It then
     * returns to the form with back and hands the picker to the caller for further checks.
     */
    private static <A extends android.app.Activity> A pick(android.app.Activity form, Class<A> type, String... taps) {
        A picker = open(type);
        for (String text : taps) tap(picker, text);
        back(form, picker);
        return picker;
    }

    @Test
    public void newOrderIsPaidFromTheList() throws Exception {
        // The contact is added straight to the server data, so ContactsActivity has a 姓名   张三 row
        // to tap.
        AppData.User user = server.signIn(1);
        AppData.Contact contact = new AppData.Contact();
        contact.id = server.data.nextId();
        contact.name = "张三";
        contact.mobile = "13900000000";
        user.contacts.add(contact);
        MainActivity main = serviceTab();
        tap(main, "陪诊订单");
        ActivityController<AccompanyOrderListActivity> orders = start(AccompanyOrderListActivity.class);
        AccompanyOrderListActivity list = orders.get();
        list.findViewById(R.id.common_title_right_iv).performClick();
        AccompanyOrderActivity form = open(AccompanyOrderActivity.class);
        // The form starts at a total of ￥280.00. Waiting for that text ensures the item prices
        // have loaded before the first submit.
        waitFor("the items' price", () -> shows(form, "项目总费用：￥280.00"));

        // Submitting the empty form must stop at the hospital check, before any payment goes
        // through.
        tap(form, "提交并支付");
        tap(popup(), "支付宝");
        toast("请选择医院");

        form.findViewById(R.id.activity_accompany_order_hospital).performClick();
        pick(form, RegionSelectActivity.class, "北京", "北京协和医院");
        form.findViewById(R.id.activity_accompany_order_department).performClick();
        // The department takes two taps: 内科 opens its sub-list, and 心内科 is the actual choice.
        pick(form, DepartmentSelectActivity.class, "内科", "心内科");
        form.findViewById(R.id.activity_accompany_order_doctor).performClick();
        pick(form, AccomDoctorSelectActivity.class, "王建国");
        form.findViewById(R.id.activity_accompany_order_item).performClick();
        // Picking 代取报告 and then 完成 leaves it as the order's only item, which is why the order
        // later costs 50.00 rather than 280.00.
        pick(form, AccompanyItemSelectActivity.class, "代取报告 ￥50.00", "完成");
        form.findViewById(R.id.activity_accompany_order_contact).performClick();
        pick(form, ContactsActivity.class, "姓名   张三");

        form.findViewById(R.id.activity_accompany_order_appointment_time).performClick();
        idle();
        // The date is set two days ahead, so it lies in the future on any day the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 2);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date opens the time dialog, which is by then the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The expected text is built from the same Calendar: %1$tY.%1$tm.%1$td gives the year,
        // then the month and the day as two digits each, separated by dots, followed by the 09:30
        // chosen above.
        String when = String.format("%1$tY.%1$tm.%1$td 09:30", day);
        assertEquals(when, ((TextView) form.findViewById(R.id.activity_accompany_order_appointment_time)).getText().toString());
        // The address field is filled in from the picked hospital.
        assertEquals("北京市东城区帅府园1号", ((EditText) form.findViewById(R.id.activity_accompany_order_appointment_address)).getText().toString());
        assertTrue(visibleTexts(form.getWindow().getDecorView()), shows(form, "代取报告 ￥50.00"));

        tap(form, "提交并支付");
        tap(popup(), "支付宝");
        // With every picker done, the patient name is the only required field still empty.
        toast("请输入病人姓名");
        ((EditText) form.findViewById(R.id.activity_accompany_order_patient)).setText("李四");
        tap(form, "提交并支付");
        tap(popup(), "支付宝");
        // No PayTask result status has been set yet, so this payment ends with the cancelled toast
        // and the order stays unpaid.
        toast("用户中途取消！");
        // Unpaid: back on the list, under 未支付.
        Intent again = next(); // singleTop, CLEAR_TOP: the list gets the intent
        assertEquals(AccompanyOrderListActivity.class.getName(), again.getComponent().getClassName());
        // The intent goes to the existing list controller, as singleTop requires, so the same list
        // instance reloads.
        orders.newIntent(again);
        idle();
        waitFor("the unpaid order", () -> shows(list, "北京协和医院"));
        assertTrue(shows(list, "王建国") && shows(list, "支付"));
        // State 0 is the unpaid page, and its first entry is the order just made.
        JsonObject order = value(post("/api/accompany/order/page", server.data.newToken(user), "page", "1", "state", "0"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("50.00", order.get("rmb").getAsString()); // the picked item alone

        // With result status 9000 set, the next payment reports 支付成功.
        PayTask.setResultStatus("9000");
        tapInRow(list.getWindow().getDecorView(), "北京协和医院", R.id.accompany_orderlist_paitent_left);
        tap(popup(), "支付宝");
        toast("支付成功！");
        waitFor("the paid order", () -> shows(list, "申请退款"));
        // After paying, the list's pager sits on page index 1, where the paid order offers 申请退款.
        assertEquals(1, ((com.zenlevio.ywj.view.CustomViewPager) list.findViewById(R.id.activity_webtrerapy_pager)).getCurrentItem());
    }

    /** The doctor picker, come back to (it loads its doctors again): each shows once, a tap picks, back closes. */
    @Test
    public void doctorPickerComeBackToStillPicksAndCloses() throws Exception {
        server.signIn(1);
        // Two separate pickers are built: the first checks picking, the second checks back press.
        AccomDoctorSelectActivity picker = comeBackTo(), other = comeBackTo();
        // Each seeded doctor must appear exactly once after the reload, so the row count equals
        // the doctor list size.
        assertEquals(server.data.doctors.size(), rows((RecyclerView) picker.findViewById(R.id.fragment_region_select)));
        tap(picker, "王建国");
        assertTrue(picker.isFinishing());
        assertEquals("王建国", ((com.zenlevio.ywj.entity.DataListResult) shadowOf(picker).getResultIntent()
                .getSerializableExtra("doctor")).getName());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    /** The doctor picker with its doctors shown, then left and come back to, its reload answered. */
    private AccomDoctorSelectActivity comeBackTo() {
        ActivityController<AccomDoctorSelectActivity> controller = Robolectric.buildActivity(AccomDoctorSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccomDoctorSelectActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.fragment_region_select);
        // The first load has to finish before the restart, so the count checked later comes from
        // the reload.
        waitFor("the doctors", () -> rows(list) == server.data.doctors.size());
        controller.pause().stop().restart().resume(); // restart() runs onStart again too
        // The wait ends when the shared HTTP client has no running or queued calls, meaning the
        // reload's response has arrived. idle then runs the UI updates it posted.
        Dispatcher calls = HttpHelper.DEFAULT_CLIENT.dispatcher();
        waitFor("the reload", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
        return controller.get();
    }
}
