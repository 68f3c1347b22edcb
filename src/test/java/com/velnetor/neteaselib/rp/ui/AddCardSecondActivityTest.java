/*
 * Drives the two card screens under Robolectric against the wallet server the test logs in to. The
 * first test opens the second binding step with a SubmitCardResModel under the "resultObj" extra
 * and checks the masked summary. It refuses a short phone number, completes the SMS code dialog,
 * and confirms through the server's depositInfo that the card is bound. The second test waits for
 * the supported-bank list. It then points the velnetor.server property at a local HTTP server that
 * returns an HTML page, and expects the network-error toast.
 */
package com.velnetor.neteaselib.rp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.neteaselib.rp.http.model.SubmitCardResModel;
import com.velnetor.neteaselib.rp.widget.VerificationCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import static com.velnetor.neteaselib.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: binding a bank card (step two) and the supported banks. */
@RunWith(RobolectricTestRunner.class)
public class AddCardSecondActivityTest {
    @Test
    public void bindsTheCardWithPhoneAndSmsCode() throws Exception {
        String[] user = login();
        SubmitCardResModel card = new SubmitCardResModel();
        card.realName = "张三";
        card.identityNo = "11010519491231002X";
        card.bankName = "建设银行";
        card.bankCardNo = "6217000010002345";
        card.bankNo = "CCB";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardSecondActivity.class).putExtra("resultObj", card);
        final AddCardSecondActivity screen = Robolectric.buildActivity(AddCardSecondActivity.class, intent).setup().get();
        assertEquals("添加银行卡", text(screen, R.id.tv_content));
        // The identity number keeps its first four and last four characters with ten asterisks
        // between, so 11010519491231002X becomes 1101**********002X.
        assertEquals("1101**********002X", text(screen, R.id.tv_identityno));
        // The card label is the bank name followed by the last four digits of bankCardNo:
        // 6217000010002345 gives (2345).
        assertEquals("建设银行(2345)", text(screen, R.id.tv_cardname));
        ((FloatingLabelTextView) screen.findViewById(R.id.ftv_phone)).getEditText().setText("1391234");
        // Seven digits are refused with a toast before any code dialog opens.
        click(screen, R.id.btn_next_step2);
        assertTrue(toast("请输入正确的手机号"));
        ((FloatingLabelTextView) screen.findViewById(R.id.ftv_phone)).getEditText().setText("13912345678");
        click(screen, R.id.btn_next_step2);
        until(() -> ShadowDialog.getLatestDialog() instanceof VerificationCodeDialog);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.cet_code)).setText(inbox("13912345678"));
        click(codeDialog.findViewById(R.id.btn_next));
        until(screen::isFinishing);
        assertTrue(toast("银行卡绑定成功"));
        // Success both finishes this screen and starts SettingPswdActivity as the next step.
        assertEquals(SettingPswdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The server-side check is that the first bound account's bankCardNoDesc is the card's
        // last four digits.
        assertEquals("2345", call(user, "/velnetor/wallet/depositInfo").getAsJsonArray("accountList").get(0)
                .getAsJsonObject().get("bankCardNoDesc").getAsString());
    }

    @Test
    public void listsTheSupportedBanks() throws Exception {
        login();
        final BankCardListActivity screen = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        assertEquals("支持的银行", text(screen, R.id.tv_content));
        final ListView list = (ListView) screen.findViewById(R.id.recyclerview);
        // Five banks are expected from the server, and the first row must be the bank asserted
        // below.
        until(() -> list.getAdapter().getCount() == 5);
        assertEquals("工商银行", ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_bank_name)).getText().toString());

        // A reply that is not the server's envelope (a proxy's page, say) is a failure, and the screen says so.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Status 200 puts the failure in the body, so the screen must reject an answer that is not
        // its JSON envelope even when HTTP reports success.
        page.createContext("/", exchange -> {
            byte[] html = "<html>502 Bad Gateway</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        String wallet = System.getProperty("velnetor.server");
        // Port 0 lets the system pick a free port, which is read back here to build the address
        // the next screen instance is pointed at.
        System.setProperty("velnetor.server", "http://127.0.0.1:" + page.getAddress().getPort());
        try {
            Robolectric.buildActivity(BankCardListActivity.class).setup();
            until(() -> toast(RuntimeEnvironment.getApplication().getString(R.string.network_error)));
        } finally {
            // Restoring the old address in finally keeps later tests in the same JVM on the real
            // server even if the wait fails.
            System.setProperty("velnetor.server", wallet);
            page.stop(0);
        }
    }
}
