/*
 * Exercises the pay sheet for a single red packet across four ways to pay: balance with the pay
 * password, a bound card with an SMS code, Alipay and WeChat. open creates the packet on the
 * server, builds a SendSingleEnvelopesActivity and then the PayTypeActivity. It stores sender and
 * envelopeId for the checks that follow. A payment is seen through sender.paidEnvelopeId becoming
 * non-null, and grabs checks from a second user whether the packet can be taken yet. PayTask and
 * PayPlugin keep their results in static state, which the @After method puts back to unpaid.
 */
package com.velnetor.neteaselib.rp.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.switfpass.pay.activity.PayPlugin;
import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;
import com.velnetor.neteaselib.rp.http.model.WalletInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.velnetor.neteaselib.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: paying for a red packet from the pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeActivityTest {
    /**
     * Set by each open call; the waits read its paidEnvelopeId to learn that the sheet reported a
     * payment.
     */
    private SendSingleEnvelopesActivity sender;
    /**
     * The packet most recently created by open, used by grabs.
     */
    private String envelopeId;

    @After
    public void unpaid() {
        // Both setters are static, so without this reset a test that marked a payment as done
        // would make the next test's first Alipay or WeChat attempt succeed.
        PayTask.setResultStatus("6001");
        PayPlugin.setPaid(false);
    }

    /** Creates a packet of amount yuan and opens the send screen and the pay sheet on it. */
    private PayTypeActivity open(String[] user, String amount, boolean alipay) throws Exception {
        // The amount is in yuan, and the server's answer is parsed straight into the WalletInfo
        // the sheet reads under "temp".
        WalletInfo info = GSON.fromJson(call(user, "/velnetor/rp/createEnvelope", "envelopestype", "2", "amount", amount), WalletInfo.class);
        // Overrides the server's flag so each test decides whether Alipay is offered.
        info.isSupportAliPay = alipay ? "1" : "0";
        envelopeId = info.envelopeId;
        // Clears recorded toasts so later toast checks only see messages from this sheet.
        ShadowToast.reset();
        sender = Robolectric.buildActivity(SendSingleEnvelopesActivity.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class).putExtra("temp", info)
                .putExtra("isVailPwd", true).putExtra("envelopestype", 2).putExtra("number", "1").putExtra("amount", amount);
        return Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();
    }

    /** Another user's grab of the open packet answers grab (R0004 while unpaid); the sender has trades. */
    private void grabs(String[] user, String grab, int trades) throws Exception {
        // The grabber is a new pair per packet, "g" plus the packet id with "t" in the second
        // slot, so it never matches the sender; R0004 is expected while unpaid and 1 once paid.
        assertEquals(grab, call(new String[]{"g" + envelopeId, "t"}, "/velnetor/rp/grab", "envelopeId", envelopeId).get("result").getAsString());
        // Counts the sender's first page of trades, which grows by one per completed payment.
        assertEquals(trades, call(user, "/velnetor/wallet/tradeList", "index", "0", "pageNo", "1").getAsJsonArray("details").size());
    }

    /**
     * Typing into the grid's EditText is what submits; the tests press no button after it.
     */
    private static void type(PayTypeActivity pay, String digits) {
        ((GridPasswordView) pay.findViewById(R.id.gpv_pswd)).getEditText().setText(digits);
    }

    @Test
    public void paysFromBalanceWithThePayPasswordAndRefusesAWrongOne() throws Exception {
        String[] user = login();
        call(user, "/velnetor/rp/setPayPassword", "payPwd", "123456");
        final PayTypeActivity pay = open(user, "10", true);
        // At 10 yuan against the 200.00 balance, the sheet starts on 零钱, the balance.
        assertTrue(text(pay, R.id.tv_paytype_name).startsWith("零钱"));
        type(pay, "111111");
        // A wrong password leaves the balance untouched and opens the error dialog under the tag
        // pwd_error.
        until(() -> pay.getSupportFragmentManager().findFragmentByTag("pwd_error") != null);
        DialogFragment error = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("pwd_error");
        assertTrue(error.getArguments().getString("msg").startsWith("支付密码错误"));
        assertEquals("200.00", balance(user));
        // The negative button dismisses the error so that the same sheet takes a second try.
        click(((AlertDialog) error.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        type(pay, "123456");
        until(() -> sender.paidEnvelopeId != null);
        assertTrue(pay.isFinishing());
        // 200.00 less 10 gives 190.00.
        assertEquals("190.00", balance(user));
    }

    @Test
    public void aThirdWrongPasswordLocksIt() throws Exception {
        String[] user = login();
        call(user, "/velnetor/rp/setPayPassword", "payPwd", "123456");
        // Two wrong checks go through the server before the screen opens, so the password typed on
        // the sheet is the third.
        call(user, "/velnetor/wallet/checkPwd", "pwd", "000000");
        call(user, "/velnetor/wallet/checkPwd", "pwd", "000000");
        final PayTypeActivity pay = open(user, "10", true);
        type(pay, "000000");
        until(() -> pay.getSupportFragmentManager().findFragmentByTag("pwd_error") != null);
        DialogFragment locked = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("pwd_error");
        // On the third failure the negative button reads 确定 instead of offering another try, and
        // no money moves.
        assertEquals("确定", ((AlertDialog) locked.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("200.00", balance(user));
    }

    @Test
    public void paysByBankCardWithTheSmsCode() throws Exception {
        String[] user = login();
        bindCard(user);
        final PayTypeActivity pay = open(user, "300", false);
        // At 300, more than the 200.00 balance, and with Alipay off, the sheet shows the bound
        // card as its bank and last four digits.
        assertEquals("工商银行(2233)", text(pay, R.id.tv_paytype_name));
        click(pay, R.id.btn_pay);
        until(() -> toast("验证码发送成功"));
        // The tip masks the phone's middle four digits, so 13812345678 becomes 138****5678.
        assertEquals("验证码已发送至138****5678", text(pay, R.id.tv_pswd_tips));
        type(pay, inbox("13812345678"));
        until(() -> sender.paidEnvelopeId != null);
        // The card paid, so the 200.00 balance is unchanged.
        assertEquals("200.00", balance(user));
    }

    @Test
    public void aNewWalletWithoutCardsDoesNotKeepTheCardPayType() throws Exception {
        String[] user = login();
        bindCard(user);
        PayTypeActivity pay = open(user, "300", false);
        assertEquals("工商银行(2233)", text(pay, R.id.tv_paytype_name));
        // A packet from a fresh login whose wallet has no card and whose Alipay flag stays as the
        // server sent it.
        WalletInfo other = GSON.fromJson(call(login(), "/velnetor/rp/createEnvelope", "envelopestype", "2", "amount", "300"), WalletInfo.class);
        pay.onNewIntent(new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class).putExtra("temp", other)
                .putExtra("isVailPwd", true).putExtra("envelopestype", 2).putExtra("number", "1").putExtra("amount", "300"));
        // The new intent must replace the card pay type chosen for the first user's packet.
        assertEquals("支付宝支付", text(pay, R.id.tv_paytype_name));
    }

    @Test
    public void alipayAndWechatSayUnpaidUntilPaid() throws Exception {
        String[] user = login();
        final PayTypeActivity alipay = open(user, "300", true);
        assertEquals("支付宝支付", text(alipay, R.id.tv_paytype_name));
        click(alipay, R.id.btn_pay);
        // With PayTask still reporting unpaid, the sheet says payment is not done, the packet
        // cannot be grabbed and the sender has no trade.
        until(() -> toast("支付未完成"));
        grabs(user, "R0004", 0);
        // 9000 makes the next PayTask call succeed, so the second press pays, the grab works and
        // one trade appears.
        PayTask.setResultStatus("9000");
        click(alipay, R.id.btn_pay);
        until(() -> sender.paidEnvelopeId != null);
        grabs(user, "1", 1);

        final PayTypeActivity wechat = open(user, "300", false);
        assertEquals("微信支付", text(wechat, R.id.tv_paytype_name));
        click(wechat, R.id.btn_pay);
        // PayPlugin.lastRequest being set shows that the sheet did hand a request to the WeChat
        // plugin before reporting unpaid.
        until(() -> toast("支付未完成") && PayPlugin.lastRequest != null);
        grabs(user, "R0004", 1);
        PayPlugin.setPaid(true);
        click(wechat, R.id.btn_pay);
        until(() -> sender.paidEnvelopeId != null);
        assertTrue(wechat.isFinishing());
        // Two paid packets now give two trades.
        grabs(user, "1", 2);
    }
}
