/*
 * Tests for the 我的 tab. Each test signs a user in through server.signIn, shapes that user's
 * records on the server object, and then drives MainActivity and the screens it opens. The areas
 * covered are profile rows, VIP purchase, recharge, VIP history paging, contacts, the QR code,
 * case records and help texts. mine() is the shared entry point: it opens the tab and waits until
 * CurrentPreference holds the signed-in user's id. PayTask.setResultStatus sets the status that
 * later payments report, and ShadowToast shows what the user was told. Results of screens started
 * for a result are handed back to MainActivity by hand through receiveResult.
 */
package com.zenlevio.ywj.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.AccompanyOrderListActivity;
import com.zenlevio.ywj.activity.CommonHelpActivity;
import com.zenlevio.ywj.activity.ContactsActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.MyCaseActivity;
import com.zenlevio.ywj.activity.MyQRcodeActivity;
import com.zenlevio.ywj.activity.OpenVIPActivity;
import com.zenlevio.ywj.activity.SaveContactActivity;
import com.zenlevio.ywj.activity.UserInfoActivity;
import com.zenlevio.ywj.activity.VIPHistoryActivity;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.common.CurrentPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import server.AppData;
import server.AppData.User;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab's jobs, each from the tab of a signed-in user, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends Screens {
    /** MainActivity on the 我的 tab, once the user's info has arrived. */
    MainActivity mine(User u) throws InterruptedException {
        // setup runs the whole create, start and resume sequence before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third bottom tab is the one whose views the tests below read.
        main.findViewById(R.id.llBottomTabTab3).performClick();
        // Waits until the stored user info carries this user's id, so info left by another user
        // cannot satisfy the wait.
        waitFor(() -> String.valueOf(u.id).equals(CurrentPreference.getInstance().getUserInfoEntity().getId()));
        // Leaves time for the redraw to be posted before idle runs it.
        Thread.sleep(50);
        idle(); // the redraw is posted just after the info is stored
        return main;
    }

    @Test
    public void mineShowsNamePhotoAndVip() throws Exception {
        User u = server.signIn(1);
        u.vipId = 2;
        // The balance is kept in fen: 12345 must show as ￥123.45.
        u.balance = 12345;
        u.validate = "2027-06-30";
        // Writes an 8x8 PNG with ImageIO and stores its bytes and content type under the user's
        // id, so the photo URL serves a real image.
        java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(png, "png", bytes);
        server.data.files.put(u.id, bytes.toByteArray());
        server.data.fileTypes.put(u.id, "image/png");
        u.photo = System.getProperty("ywj.server") + "/file/" + u.id;
        MainActivity main = mine(u);
        assertEquals(u.realName, text(main, R.id.mine_realname));
        assertEquals(u.loginName, text(main, R.id.mine_mobile));
        assertEquals("会员余额：  ￥123.45", text(main, R.id.mine_numberinfo_balance));
        assertEquals("有效期：  2027-06-30", text(main, R.id.mine_numberinfo_expiration));
        // With vipId set, the VIP block must be shown and the join button hidden.
        assertTrue(shown(main, R.id.mine_number_vip) && !shown(main, R.id.mine_number_join));
        // For this signIn(1) user, the case and contact entries show and the QR entry is hidden;
        // qrCodeDecodesToTheUserId checks the reverse for signIn(2).
        assertTrue(shown(main, R.id.mine_docmessage_layout) && shown(main, R.id.mine_mycase_layout)
                && shown(main, R.id.mine_mycontact_layout) && !shown(main, R.id.mine_myqcode_layout));
        ImageView avatar = (ImageView) main.findViewById(R.id.mine_avater);
        // Passes once the avatar's drawable no longer comes from the default mipmap, meaning the
        // downloaded photo replaced it.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.my_morentouxiang);
    }

    @Test
    public void profileListsTheStoredFields() throws Exception {
        User u = server.signIn(2);
        u.sex = 2;
        // The expected rows use the first hospital's stored name but the literal 内科 for the
        // department, so the first department must bear that name.
        u.hospitalId = server.data.hospitals.get(0).id;
        u.departmentId = server.data.departments.get(0).id;
        // The expected rows require titleId 1 to show as 主任医师 and sex 2 as 女.
        u.titleId = 1;
        MainActivity main = mine(u);
        main.findViewById(R.id.mine_profile_layout).performClick();
        UserInfoActivity info = open(UserInfoActivity.class);
        ListView list = (ListView) info.findViewById(R.id.userinfo_info);
        StringBuilder rows = new StringBuilder();
        // Each row is bound straight from the adapter with no convert view, so rows outside the
        // visible area are read as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) v.findViewById(R.id.userinfo_title)).getText()).append('=')
                    .append(((TextView) v.findViewById(R.id.userinfo_content)).getText()).append(';');
        }
        // Rows are joined as title=content in adapter order, so the order of the fields is part of
        // what is checked.
        assertEquals("用户名=" + u.loginName + ";真实姓名=" + u.realName + ";手机=" + u.mobile + ";性别=女;医院="
                + server.data.hospitals.get(0).name + ";科室=内科;职称=主任医师;", rows.toString());
    }

    @Test
    public void joinVipUnpaidThenPaid() throws Exception {
        User u = server.signIn(1);
        MainActivity main = mine(u);
        assertTrue(shown(main, R.id.mine_number_join) && !shown(main, R.id.mine_numberinfo_layout));
        main.findViewById(R.id.mine_number_join).performClick();
        // Join first opens the agreement screen for a result.
        Intent agreement = shadowOf(main).getNextStartedActivityForResult().intent;
        CommonHelpActivity help = Robolectric.buildActivity(CommonHelpActivity.class, agreement).setup().get();
        help.findViewById(R.id.common_confirm_agree).performClick();
        assertTrue(help.isFinishing());
        // Once the agreement's result code is handed back, MainActivity must go on to start
        // OpenVIPActivity for a result.
        shadowOf(main).receiveResult(agreement, shadowOf(help).getResultCode(), null);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        OpenVIPActivity vip = Robolectric.buildActivity(OpenVIPActivity.class, open).setup().get();
        RecyclerView plans = (RecyclerView) vip.findViewById(R.id.activity_openvip_recyclerview);
        waitFor(() -> plans.getAdapter().getItemCount() == 3);
        assertEquals("银卡会员", ((TextView) row(plans, 0, R.id.vipinfo_item_name)).getText().toString());
        int[] colours = {0xff02b1e6, 0xffecc56a, 0xffb815d6}; // each tier's button keeps its own colour
        for (int i = 0; i < 3; i++) {
            // The cast requires every open button's background to be a GradientDrawable; the
            // default colour of its colour list is the fill colour.
            GradientDrawable button = (GradientDrawable) row(plans, i, R.id.vipinfo_item_open).getBackground();
            assertEquals(colours[i], button.getColor().getDefaultColor());
        }

        row(plans, 0, R.id.vipinfo_item_open).performClick();
        assertEquals(1, pickInPopup(R.id.pay_menu_listview, 0));
        // With no status set, the payment ends in the cancel toast, the screen stays open and
        // vipId stays 0.
        waitFor(() -> "用户中途取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertEquals(0, u.vipId);

        // Repeats the purchase with status "9000"; this time the screen must close with the
        // success toast and the server user must get vipId 1.
        PayTask.setResultStatus("9000");
        row(plans, 0, R.id.vipinfo_item_open).performClick();
        pickInPopup(R.id.pay_menu_listview, 0);
        waitFor(vip::isFinishing);
        assertTrue(ShadowToast.showedToast("开通会员成功！"));
        assertEquals(1, u.vipId);
        // After the result is handed back, MainActivity must refresh and show the info block with
        // the balance the server now reports.
        shadowOf(main).receiveResult(open, shadowOf(vip).getResultCode(), null);
        waitFor(() -> shown(main, R.id.mine_numberinfo_layout));
        assertEquals("会员余额：  ￥500.00", text(main, R.id.mine_numberinfo_balance));
    }

    @Test
    public void rechargeReachesTheServerInFen() throws Exception {
        User u = server.signIn(1);
        u.vipId = 1;
        MainActivity main = mine(u);
        main.findViewById(R.id.mine_number_chargemoney).performClick();
        popup().findViewById(R.id.btn_sure_commit).performClick(); // no amount: nothing is sent
        // The pay menu is still offered without an amount; picking it must give the amount toast
        // and record no payment.
        pickInPopup(R.id.pay_menu_listview, 0);
        settle(10);
        assertTrue(server.data.payments.isEmpty());
        assertTrue(ShadowToast.showedToast("请输入正确的金额"));
        // Clears earlier toasts so the toast-count wait inside the loop sees only toasts from that
        // pass.
        ShadowToast.reset();
        // Each pass recharges 0.29 under one status; both passes record a payment, so the payment
        // count grows to 1 and then 2.
        for (String status : new String[]{"6001", "9000"}) {
            PayTask.setResultStatus(status);
            main.findViewById(R.id.mine_number_chargemoney).performClick();
            View charge = popup();
            ((EditText) charge.findViewById(R.id.popop_chargemoney)).setText("0.29");
            charge.findViewById(R.id.btn_sure_commit).performClick();
            assertEquals(1, pickInPopup(R.id.pay_menu_listview, 0));
            waitFor(() -> server.data.payments.size() == (status.equals("6001") ? 1 : 2));
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            // 0.29 yuan must reach the server as 29 fen; as a double, 0.29 * 100 is
            // 28.999999999999996, which would truncate to 28.
            assertTrue(server.data.payments.values().stream().allMatch(p -> p.fen == 29));
        }
        // Only the "9000" pass adds to the balance: 29 fen, shown as ￥0.29.
        waitFor(() -> text(main, R.id.mine_numberinfo_balance).equals("会员余额：  ￥0.29"));
        assertEquals(29, u.balance);
    }

    @Test
    public void vipRecordsPageWithLoadMoreAndEmptyView() throws Exception {
        User u = server.signIn(1);
        u.vipId = 1;
        MainActivity main = mine(u);
        main.findViewById(R.id.mine_number_expensesrecord).performClick();
        VIPHistoryActivity history = open(VIPHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.activity_viphistory_recyclerview);
        // Waits until bottomView is attached; with no records the adapter then holds that single
        // item.
        waitFor(() -> history.bottomView.getParent() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        // Twenty-five records, more than one page of 20, so a refresh gives 20 rows plus the
        // footer (21), and loading more gives 25 rows plus the footer (26).
        for (int i = 0; i < 25; i++) {
            u.vipRecords.add(AppData.obj("typeName", "陪诊" + i, "addTime", AppData.now(), "realFeeRmb", "-1.00"));
        }
        android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout)
                history.findViewById(R.id.activity_viphistory_swiperefreshlayout);
        // Fires the refresh as a pull would, by reading SwipeRefreshLayout's private mListener
        // field through reflection; renaming that field in the library breaks this line.
        java.lang.reflect.Field pull = refresh.getClass().getDeclaredField("mListener");
        pull.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(refresh)).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Records are expected in the order they were added.
        assertEquals("陪诊0", ((TextView) row(list, 0, R.id.viphistory_item_typeName)).getText().toString());
        // Binding position 20, the footer, is what requests the next page.
        row(list, 20, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 26); // 25 rows and the footer
        assertEquals("陪诊24", ((TextView) row(list, 24, R.id.viphistory_item_typeName)).getText().toString());
    }

    /** Fills and saves the contact form; returns whether the screen closed. */
    boolean save(SaveContactActivity form, String name, String phone) throws InterruptedException {
        ((EditText) form.findViewById(R.id.savecontact_name)).setText(name);
        ((EditText) form.findViewById(R.id.savecontact_phone_num)).setText(phone);
        form.findViewById(R.id.savecontact).performClick();
        // Allows up to 40 settle rounds for the screen to close; a rejected form never closes, so
        // the loop then runs all 40.
        for (int i = 0; i < 40 && !form.isFinishing(); i++) {
            settle(1);
        }
        settle(1); // the toast is posted before the screen finishes
        return form.isFinishing();
    }

    @Test
    public void contactsAddEditDelete() throws Exception {
        User u = server.signIn(1);
        MainActivity main = mine(u);
        main.findViewById(R.id.mine_mycontact_layout).performClick();
        // start hands back the controller so the test can later cycle the contacts screen through
        // its lifecycle.
        ActivityController<ContactsActivity> controller = start(ContactsActivity.class);
        ContactsActivity contacts = controller.get();
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.activity_contacts_list);
        for (String[] c : new String[][]{{"张三", "13911112222"}, {"李四", "13933334444"}}) {
            contacts.getRightIcon().performClick();
            assertTrue(save(open(SaveContactActivity.class), c[0], c[1]));
            assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        }
        // An empty name or a three-digit phone must keep the form open and add nothing, which is
        // why the contact count stays 2.
        for (String[] bad : new String[][]{{"", "13955556666"}, {"王五", "123"}}) {
            contacts.getRightIcon().performClick();
            assertFalse(save(open(SaveContactActivity.class), bad[0], bad[1]));
        }
        assertEquals(2, u.contacts.size());

        // Pausing, stopping, restarting and resuming must make the screen reload its list from the
        // server.
        controller.pause().stop().restart().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1, R.id.contacts_item_layout).performClick();
        SaveContactActivity edit = open(SaveContactActivity.class);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.savecontact_name)).getText().toString());
        edit.findViewById(R.id.savecontact_sex).performClick();
        // The second entry of the sex menu is 女, which must be stored as 2.
        pickInPopup(R.id.menu_listview, 1);
        assertEquals("女", text(edit, R.id.savecontact_sex));
        // The same phone with a new name edits the contact at index 1 instead of adding one, so
        // the count remains 2.
        assertTrue(save(edit, "李四四", "13933334444"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, u.contacts.size());
        assertEquals("李四四", u.contacts.get(1).name);
        assertEquals(2, u.contacts.get(1).sex);

        controller.pause().stop().restart().resume();
        // endsWith allows the name view to carry text before the name itself.
        waitFor(() -> ((TextView) row(list, 1, R.id.contacts_item_name)).getText().toString().endsWith("李四四"));
        // Deleting row 0 removes the first contact, leaving the edited one at index 0.
        row(list, 0, R.id.contacts_item_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("李四四", u.contacts.get(0).name);
        assertEquals(1, u.contacts.size());
    }

    @Test
    public void qrCodeDecodesToTheUserId() throws Exception {
        User u = server.signIn(2);
        MainActivity main = mine(u);
        assertTrue(shown(main, R.id.mine_myqcode_layout) && !shown(main, R.id.mine_mycase_layout));
        main.findViewById(R.id.mine_myqcode_layout).performClick();
        MyQRcodeActivity qr = open(MyQRcodeActivity.class);
        ImageView image = (ImageView) qr.findViewById(R.id.activity_myqrcode_qrcode);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies all pixels row by row, with a stride equal to the width, for ZXing to read;
        // decode throws if no QR code is found, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(String.valueOf(u.id), text);
        assertEquals(u.realName, text(qr, R.id.activity_myqrcode_realname));
    }

    /** An unpaid accompany order of the signed-in user, placed on the server; returns its id. */
    String order(String token) throws Exception {
        // Places the order with fixed fields at the first hospital and returns the id field of the
        // resulting JSON object.
        return value(post("/api/accompany/order/add", token, "hospitalId", "" + server.data.hospitals.get(0).id,
                "accompanyDate", "2027-01-02", "accompanyAddress", "A", "patientName", "P", "contact", "C",
                "mobile", "13900000000")).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void vipPayStaysOfferedAfterTheRechargeDialog() throws Exception {
        User u = server.signIn(1);
        u.vipId = 1;
        // The balance is set so the order could be paid from it.
        u.balance = 100000;
        // The order is placed before the tab opens so the order list has a row to show.
        order(CurrentPreference.getInstance().getLoginResultEntity().getToken());
        MainActivity main = mine(u);
        main.findViewById(R.id.mine_number_chargemoney).performClick();
        View charge = popup();
        ((EditText) charge.findViewById(R.id.popop_chargemoney)).setText("1");
        charge.findViewById(R.id.btn_sure_commit).performClick();
        popupWindow().dismiss();
        main.findViewById(R.id.llBottomTabTab2).performClick();
        idle();
        main.findViewById(R.id.service_accompany_order).performClick();
        AccompanyOrderListActivity orders = open(AccompanyOrderListActivity.class);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.fragment_webtrerapy_recyclerview);
        waitFor(() -> row(list, 0, R.id.accompany_orderlist_paitent_left) != null);
        row(list, 0, R.id.accompany_orderlist_paitent_left).performClick();
        ListView menu = (ListView) popup().findViewById(R.id.pay_menu_listview);
        // After the abandoned recharge, the order's pay menu must still offer both entries.
        assertEquals(2, menu.getAdapter().getCount());
    }

    @Test
    public void myCasesListAndCasePage() throws Exception {
        User u = server.signIn(1);
        u.vipId = 1;
        u.balance = 10000000;
        String base = System.getProperty("ywj.server");
        String token = CurrentPreference.getInstance().getLoginResultEntity().getToken();
        // A helper account whose token confirms each order and whose id is attached to each
        // uploaded record.
        User helper = server.user("13700000001", "secret", 3);
        String id = null;
        for (int i = 1; i <= 11; i++) { // a page of 10 and one more
            id = order(token);
            // Each order is paid, confirmed by the helper and given record R1 through R11 in turn;
            // id keeps the last order's id.
            post("/api/accompany/pay", token, "id", id, "payType", "3");
            post("/api/accompany/confirm", server.data.newToken(helper), "id", id);
            post("/accompany/record/upload", null, "id", id, "userId", "" + helper.id, "record", "R" + i);
        }

        MainActivity main = mine(u);
        main.findViewById(R.id.mine_mycase_layout).performClick();
        MyCaseActivity cases = open(MyCaseActivity.class);
        RecyclerView list = (RecyclerView) cases.findViewById(R.id.activity_mycase_list);
        waitFor(() -> list.getAdapter().getItemCount() == 11); // 10 rows and the footer
        // Binding the footer at position 10 loads the eleventh case.
        row(list, 10, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(server.data.hospitals.get(0).name,
                ((TextView) row(list, 10, R.id.case_item_hospital)).getText().toString());
        // Row 0 must open the newest case: the expected URL uses the last id, and its page
        // contains R11.
        row(list, 0, R.id.case_item_layout).performClick();
        WebViewActivity web = open(WebViewActivity.class);
        String url = base + "/accompany/record/page?id=" + id;
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wvWebView)).getLastLoadedUrl());
        assertTrue(fetch(url).contains("R11"));
    }

    @Test
    public void helpScreensShowTextAndButtons() throws Exception {
        User u = server.signIn(1);
        MainActivity main = mine(u);
        main.findViewById(R.id.mine_aboutus_layout).performClick();
        CommonHelpActivity about = open(CommonHelpActivity.class);
        assertEquals("关于我们", text(about, R.id.common_title_content));
        assertTrue(text(about, R.id.activity_content_tv).startsWith("我们能为您提供何种服务与帮助"));
        // The confirm button stays hidden here, unlike the join flow, where it is clicked.
        assertFalse(shown(about, R.id.common_confirm_agree));

        // Built with no intent, just to reach the protocol link.
        OpenVIPActivity vip = Robolectric.buildActivity(OpenVIPActivity.class).setup().get();
        vip.findViewById(R.id.vipProtocol).performClick();
        CommonHelpActivity protocol = open(CommonHelpActivity.class);
        assertEquals("会员协议", text(protocol, R.id.common_title_content));
        assertTrue(text(protocol, R.id.activity_content_tv).startsWith("一、总则"));
        assertFalse(shown(protocol, R.id.common_confirm_agree));
    }
}
