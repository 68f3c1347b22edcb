/*
 * Opens the wallet and red-packet screens one after another under Robolectric, each with the
 * extras it reads, and prints the texts or list counts they show. A fresh user is logged in first,
 * and a red packet created over HTTP supplies the data for the pay and detail screens. Some
 * screens are started through their own static launchers on a plain host activity, and the intent
 * is then taken back from the host's shadow. Every screen is given looper time after setup so that
 * its first requests can complete.
 */
package com.velnetor.neteaselib;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velnetor.neteaselib.rp.http.model.SubmitCardResModel;
import com.velnetor.neteaselib.rp.http.model.WalletInfo;
import com.velnetor.neteaselib.rp.ui.AddCardSecondActivity;
import com.velnetor.neteaselib.rp.ui.BankCardListActivity;
import com.velnetor.neteaselib.rp.ui.PayTypeActivity;
import com.velnetor.neteaselib.rp.ui.SettingPswdActivity;
import com.velnetor.neteaselib.wallet.ui.GetDepositActivity;
import com.velnetor.neteaselib.wallet.ui.MyWalletActivity;
import com.velnetor.neteaselib.wallet.ui.RpDetailActivity;
import com.velnetor.neteaselib.wallet.ui.SetPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velnetor.neteaselib.WalletScreens.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the red-packet and wallet library, and no more: it fills the library's
 * store (user id, third-party token, partner name; see WalletScreens.login), starts each screen
 * with the extras it reads, and prints what the screen then shows. The server is started here
 * unless -Dvelnetor.server=http://127.0.0.1:PORT names a running one (server.StubServer).
 */
@RunWith(RobolectricTestRunner.class)
public class VelnetorExample {
    /**
     * A bare activity that acts as the caller; screens started through static launchers record
     * their intents on it.
     */
    private Activity host;

    private <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // The until() call makes 21 checks: the counter stays at 20 or below for the first 20
        // rounds (20 × 100 ms of looper time), then the 21st check passes and until idles one more
        // second.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        final int[] waits = {0};
        until(() -> ++waits[0] > 20);   // lets its first requests answer
        return activity;
    }

    private Intent started() {
        // Takes the intent that the last static launcher started from the host, so it can be
        // opened with its extras.
        return shadowOf(host).getNextStartedActivity();
    }

    private static void show(String screen, Activity activity, int... ids) {
        // Prints "Screen: [text] [text]", one bracket per view id.
        StringBuilder line = new StringBuilder(screen + ":");
        for (int id : ids) {
            line.append(" [").append(text(activity, id)).append(']');
        }
        System.out.println(line);
    }

    @Test
    public void run() throws Exception {
        String[] user = login();
        host = Robolectric.buildActivity(Activity.class).setup().get();

        // The pay sheet for a new packet; the wallet info is what the host's send screen gets for it.
        WalletInfo info = GSON.fromJson(call(user, "/velnetor/rp/createEnvelope", "envelopestype", "2", "amount", "8.88"), WalletInfo.class);
        // The created packet's wallet info goes in as "temp", along with the type, count and
        // amount it was created with.
        Intent pay = new Intent(host, PayTypeActivity.class).putExtra("temp", info).putExtra("isVailPwd", true)
                .putExtra("envelopestype", 2).putExtra("number", "1").putExtra("amount", "8.88");
        show("PayTypeActivity", open(PayTypeActivity.class, pay), R.id.tv_redenvelope_name, R.id.tv_redenvelope_amount, R.id.tv_paytype_name);

        SettingPswdActivity.start(host, 0, 0);
        show("SettingPswdActivity", open(SettingPswdActivity.class, started()), R.id.btn_next);

        BankCardListActivity banks = open(BankCardListActivity.class, new Intent(host, BankCardListActivity.class));
        // The bank list is read as a ListView and only its row count is printed.
        System.out.println("BankCardListActivity: " + ((ListView) banks.findViewById(R.id.recyclerview)).getCount() + " banks");

        // Fills the card model that the second card screen reads from its "resultObj" extra.
        SubmitCardResModel card = new SubmitCardResModel();
        card.realName = "张三";
        card.identityNo = "11010519491231002X";
        card.bankName = "工商银行";
        card.bankCardNo = "6222020200112233";
        card.bankNo = "ICBC";
        show("AddCardSecondActivity", open(AddCardSecondActivity.class, new Intent(host, AddCardSecondActivity.class)
                .putExtra("resultObj", card)), R.id.tv_username, R.id.tv_identityno, R.id.tv_cardname);

        // Opens the detail of the packet created above, by its envelope id, for the logged-in
        // user.
        RpDetailActivity.start(host, 0, user[0], user[1], info.envelopeId, "", "");
        show("RpDetailActivity", open(RpDetailActivity.class, started()), R.id.tv_username, R.id.tv_rp_num);

        SetPayPwdActivity.launch(host, 1);
        open(SetPayPwdActivity.class, started());
        System.out.println("SetPayPwdActivity: open");

        // Deposit screen in mode 1; its limit and tip texts are printed.
        GetDepositActivity deposit = open(GetDepositActivity.class, new Intent(host, GetDepositActivity.class).putExtra("mode", 1));
        show("GetDepositActivity", deposit, R.id.tv_limit, R.id.tv_tip);

        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent(host, MyWalletActivity.class));
        System.out.println("MyWalletActivity: " + ((ListView) wallet.findViewById(R.id.listView)).getCount() + " rows");
    }
}
