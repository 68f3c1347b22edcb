/*
 * Buys an audio consultation from the web therapy screen twice: first with no payment result set,
 * then with PayTask set to succeed. After each purchase it checks which tab of the therapy list
 * the order appears under. buy goes from the therapy screen through the doctor page and the doctor
 * detail to the pay popup. It returns the intent that sends the app back to the therapy screen.
 * The test delivers that intent to the same controller, so the same activity shows the new order.
 */
package com.zenlevio.ywj.therapy;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.DoctorDetailActivity;
import com.zenlevio.ywj.activity.DoctorPageActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.WebTrerapyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TherapyBuyTest extends Screens {
    /** Pays for an audio consultation with the first doctor; answers the screen the app goes back to. */
    private static Intent buy(WebTrerapyActivity therapy) throws InterruptedException {
        // The title's right icon opens the doctor page, whose list must first show five rows.
        DoctorPageActivity page = click(therapy, R.id.common_title_right_iv, DoctorPageActivity.class);
        RecyclerView list = page.findViewById(R.id.fragment_circle_recyclerview);
        waitFor(() -> rows(list) == 5);
        // Child 0 of row 0 is the first doctor's clickable view.
        row(list, 0, 0).performClick();
        DoctorDetailActivity detail = open(DoctorDetailActivity.class);
        detail.findViewById(R.id.doctor_detail_zhifu).performClick();
        idle();
        pickInPopup(R.id.pay_menu_listview, 0); // 支付宝
        // The intent started after payment must target WebTrerapyActivity, and its pay extra
        // carries the outcome.
        Intent back = next();
        assertEquals(WebTrerapyActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }

    @Test
    public void unpaidStaysUnpaidAndPaidShowsUnderPaid() throws Exception {
        server.signIn(1);
        MainActivity main = serviceTab();
        main.findViewById(R.id.service_web_therapy).performClick();
        idle();
        ActivityController<WebTrerapyActivity> therapy = start(WebTrerapyActivity.class);

        Intent back = buy(therapy.get());
        // With no result status set, pay is 0 and the order shows on tab 0 as 未支付 for ￥50.00.
        assertEquals(0, back.getIntExtra("pay", 0));
        therapy.newIntent(back);
        RecyclerView unpaid = tabList(therapy.get(), 0);
        waitFor(() -> rows(unpaid) == 1);
        assertEquals("未支付", text(row(unpaid, 0, R.id.webtrerapy_item_state)));
        assertEquals("￥50.00", text(row(unpaid, 0, R.id.webtrerapy_item_price)));

        PayTask.setResultStatus("9000");
        back = buy(therapy.get());
        // After a successful payment, pay is 1 and the order appears alone on tab 1 with the
        // doctor's name.
        assertEquals(1, back.getIntExtra("pay", 0));
        therapy.newIntent(back);
        RecyclerView paid = tabList(therapy.get(), 1);
        waitFor(() -> rows(paid) == 1);
        assertEquals("已支付", text(row(paid, 0, R.id.webtrerapy_item_state)));
        assertEquals("王建国", text(row(paid, 0, R.id.webtrerapy_item_name)));
    }
}
