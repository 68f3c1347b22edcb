/*
 * Covers withdrawal to a bound card on GetDepositActivity, including picking a branch on
 * SelectSubBankActivity. Each test logs in, binds a card and opens the deposit screen with a mode
 * extra, then waits for the card's bank name before acting. The picker is built from the intent
 * the deposit screen starts. Its wheel dialogs are read through ShadowDialog.getLatestDialog, so
 * each new dialog must be showing before it is used. Balances are checked on the server after each
 * attempt.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;
import com.velnetor.neteaselib.wallet.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.velnetor.neteaselib.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: picking a bank branch and withdrawing to the card. */
@RunWith(RobolectricTestRunner.class)
public class GetDepositActivityTest {
    @Test
    public void picksABranchAndWithdrawsAmountAndFee() throws Exception {
        String[] user = login();
        // The pay password must exist before the password dialog can approve a withdrawal.
        call(user, "/velnetor/rp/setPayPassword", "payPwd", "123456");
        bindCard(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetDepositActivity.class).putExtra("mode", 1);
        final GetDepositActivity deposit = Robolectric.buildActivity(GetDepositActivity.class, intent).setup().get();
        until(() -> "工商银行".equals(text(deposit, R.id.tv_cardName)));
        // The limit shows the whole 200.00 balance.
        assertEquals("可提现金额200.00元", text(deposit, R.id.tv_limit));

        click(deposit, R.id.ll_sub_bank);
        // Robolectric does not start the next activity by itself, so the picker is built from the
        // intent the deposit screen recorded.
        final SelectSubBankActivity pick = Robolectric.buildActivity(SelectSubBankActivity.class,
                shadowOf(deposit).getNextStartedActivity()).setup().get();
        // The province starts on 北京市 without any choice being made.
        assertEquals("北京市", text(pick, R.id.tv_province));
        click(pick, R.id.ll_city);
        // Waits for the latest dialog to be a showing wheel dialog, since the dialog from an
        // earlier step would otherwise be read.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wheelView) != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming without moving the wheel keeps its first city.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(pick, R.id.ll_sub_bank);
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wheelView) != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wheelView));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Clicking the wheel and then confirming must yield 工商银行西单支行 as the branch.
        assertEquals("工商银行西单支行", text(pick, R.id.tv_sub_bank));
        click(pick, R.id.btn_confirm);
        assertTrue(pick.isFinishing());
        // Confirming finishes the picker, and the chosen branch appears on the deposit screen.
        assertEquals("工商银行西单支行", text(deposit, R.id.tv_subBankName));

        ((EditText) deposit.findViewById(R.id.cet_get_money)).setText("50");
        // In mode 1 the press goes straight to the password dialog under input_pwd, with none of
        // the fee question that mode 0 shows below.
        click(deposit, R.id.btn_next);
        DialogFragment pwd = (DialogFragment) deposit.getSupportFragmentManager().findFragmentByTag("input_pwd");
        ((GridPasswordView) pwd.getDialog().findViewById(R.id.gpv_password)).getEditText().setText("123456");
        until(() -> toast("提现成功"));
        // 200.00 less the 50 withdrawn and a further 2.00, the figure the mode 0 fee notice below
        // quotes, leaves 148.00.
        assertEquals("148.00", balance(user));
    }

    @Test
    public void aBranchTypedForOneCityIsNotSubmittedForAnother() throws Exception {
        String[] user = login();
        // No pay password is set, because this test never reaches a withdrawal.
        bindCard(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetDepositActivity.class).putExtra("mode", 1);
        final GetDepositActivity deposit = Robolectric.buildActivity(GetDepositActivity.class, intent).setup().get();
        until(() -> "工商银行".equals(text(deposit, R.id.tv_cardName)));
        click(deposit, R.id.ll_sub_bank);
        final SelectSubBankActivity pick = Robolectric.buildActivity(SelectSubBankActivity.class,
                shadowOf(deposit).getNextStartedActivity()).setup().get();
        click(pick, R.id.ll_province);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelView)).setCenterItem(2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("广东省", text(pick, R.id.tv_province));
        click(pick, R.id.ll_city);
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wheelView) != null && ShadowDialog.getLatestDialog().isShowing());
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelView)).setCenterItem(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("深圳市", text(pick, R.id.tv_city));
        click(pick, R.id.ll_sub_bank);
        // 深圳市 has no branches to pick, so the screen asks for one to be typed.
        until(() -> toast("没有可选的支行，请手动输入"));
        ((EditText) pick.findViewById(R.id.et_input_sub_bank)).setText("工商银行深南支行");
        // Changing the city after a branch was typed must discard that branch.
        click(pick, R.id.ll_city);
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wheelView) != null && ShadowDialog.getLatestDialog().isShowing());
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelView)).setCenterItem(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("广州市", text(pick, R.id.tv_city));
        click(pick, R.id.btn_confirm);
        // Confirm is refused with a prompt to choose a branch, the picker stays open and no branch
        // reaches the deposit screen.
        assertTrue(toast("请选择支行"));
        assertFalse(pick.isFinishing());
        assertEquals("", text(deposit, R.id.tv_subBankName));
    }

    @Test
    public void refusesAWithdrawalTheFeeDoesNotFitIn() throws Exception {
        String[] user = login();
        call(user, "/velnetor/rp/setPayPassword", "payPwd", "123456");
        bindCard(user);
        // Mode 0 asks about the fee before it asks for the password.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetDepositActivity.class).putExtra("mode", 0);
        final GetDepositActivity deposit = Robolectric.buildActivity(GetDepositActivity.class, intent).setup().get();
        until(() -> "工商银行".equals(text(deposit, R.id.tv_cardName)));
        ((EditText) deposit.findViewById(R.id.cet_get_money)).setText("199");
        click(deposit, R.id.btn_next);
        DialogFragment fee = (DialogFragment) deposit.getSupportFragmentManager().findFragmentByTag("input_pwd_error");
        // The fee notice for 199 quotes 2.00.
        assertEquals("本次提现将收取手续费2.00元，是否继续？", fee.getArguments().getString("msg"));
        click(((AlertDialog) fee.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        DialogFragment pwd = (DialogFragment) deposit.getSupportFragmentManager().findFragmentByTag("input_pwd");
        final GridPasswordView grid = (GridPasswordView) pwd.getDialog().findViewById(R.id.gpv_password);
        grid.getEditText().setText("123456");
        // 199 plus 2.00 is 201.00, more than the 200.00 balance, so the withdrawal is refused, the
        // grid is cleared and the balance is unchanged.
        until(() -> toast("余额不足以支付提现金额和手续费"));
        assertEquals("", grid.getPassWord());
        assertEquals("200.00", balance(user));
    }
}
