/*
 * Drives one accompany order through its whole life as both users see it. An accompanist rejects
 * one of two paid orders and takes the other. The patient then starts the service by scanning the
 * accompanist's QR code. The accompanist opens the case-record page and finishes the order. The
 * two users take turns by signing in again through the test server, so the order of steps matters:
 * the code picture must be saved and the camera property set before the patient opens the scanner,
 * and the accompanist must sign in again before the serving list is opened.
 */
package com.zenlevio.ywj.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.AccompanyOrderListActivity;
import com.zenlevio.ywj.activity.AccompanysActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.MyQRcodeActivity;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.qrcode.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera stand-in decodes its picture as a device would
public class ServiceAccompanistTest extends Screens {
    /**
     * Opens the accompanist's work list through the service-tab entry with the given text, so each
     * call gets a new AccompanysActivity showing that entry's orders.
     */
    private static AccompanysActivity work(String entry) {
        MainActivity main = serviceTab();
        tap(main, entry);
        return open(AccompanysActivity.class);
    }

    @Test
    public void accompanistTakesStartsAndFinishesAnOrder() throws Exception {
        AppData.User patient = server.user("13600000001", "secret", 1);
        AppData.User accompanist = server.signIn(3);
        String id = order(server.data, patient, "北京协和医院", true);
        order(server.data, patient, "北京儿童医院", true);

        AccompanysActivity fresh = work("待接陪诊");
        // In a 待接陪诊 row the right button rejects the order; the left button, used next, takes it.
        tapInRow(fresh.getWindow().getDecorView(), "服务地点：北京儿童医院", R.id.accompanys_item_right);
        toast("操作成功！");
        waitFor("the rejected order gone", () -> !shows(fresh, "服务地点：北京儿童医院"));
        tapInRow(fresh.getWindow().getDecorView(), "服务地点：北京协和医院", R.id.accompanys_item_left);
        waitFor("the taken order gone", () -> !shows(fresh, "服务地点：北京协和医院"));
        AccompanysActivity confirmed = work("已确认陪诊");
        // A taken order moves to 已确认陪诊, and its row there shows 开始.
        waitFor("the taken order", () -> shows(confirmed, "服务地点：北京协和医院") && shows(confirmed, "开始"));

        // The patient scans the accompanist's code (我的二维码) to start the service.
        MainActivity main = serviceTab();
        // Tab 3 of the bottom bar holds the 我的二维码 entry opened next.
        main.findViewById(R.id.llBottomTabTab3).performClick();
        idle();
        main.findViewById(R.id.mine_myqcode_layout).performClick();
        MyQRcodeActivity code = open(MyQRcodeActivity.class);
        // The code is read from the ImageView only once it holds a BitmapDrawable; before that the
        // cast below would fail.
        waitFor("the code", () -> ((ImageView) code.findViewById(R.id.activity_myqrcode_qrcode)).getDrawable() instanceof BitmapDrawable);
        File picture = File.createTempFile("camera", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) ((ImageView) code.findViewById(R.id.activity_myqrcode_qrcode)).getDrawable()).getBitmap()
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The saved picture's path reaches the scanner through the ywj.camera system property,
        // which is set before CaptureActivity is opened.
        System.setProperty("ywj.camera", picture.getPath());
        // The test switches to the patient, because the scan starts from the patient's own paid
        // order.
        com.zenlevio.ywj.TestServer.login(null, patient.loginName, "secret");
        main = serviceTab();
        tap(main, "陪诊订单");
        AccompanyOrderListActivity list = open(AccompanyOrderListActivity.class);
        // The middle button of a paid row opens the scanner.
        tapInRow(page(list, "已支付"), "北京协和医院", R.id.accompany_orderlist_paitent_middle);
        CaptureActivity camera = open(CaptureActivity.class);
        camera.findViewById(R.id.capture_confirm).performClick();
        // Confirming the capture returns to the order list, and the 陪诊开始 toast shows that the
        // service started.
        back(list, camera);
        toast("陪诊开始");

        com.zenlevio.ywj.TestServer.login(null, accompanist.loginName, "secret");
        AccompanysActivity serving = work("服务中陪诊");
        tapInRow(serving.getWindow().getDecorView(), "服务地点：北京协和医院", R.id.accompanys_item_left);
        Intent page = open(WebViewActivity.class).getIntent();
        assertEquals("编辑病例", page.getStringExtra("INTENT_TITLE"));
        String url = page.getStringExtra("INTENT_URL");
        // The path from /accompany onward is posted with the accompanist's token, and the page
        // served back must be the record editor with its textarea.
        assertTrue(post(url.substring(url.indexOf("/accompany")), server.data.newToken(accompanist)).contains("<textarea"));
        // The right button of a 服务中陪诊 row finishes the service.
        tapInRow(serving.getWindow().getDecorView(), "服务地点：北京协和医院", R.id.accompanys_item_right);
        toast("陪诊完成");
        AccompanysActivity done = work("已完成陪诊");
        waitFor("the done order", () -> shows(done, "服务地点：北京协和医院"));
    }
}
