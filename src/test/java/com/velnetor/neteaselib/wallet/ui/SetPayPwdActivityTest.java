/*
 * Exercises SetPayPwdActivity through both launchers: launch for a first password, and
 * launchWithToken for a reset backed by the valiToken that checkPwd returns. A plain host activity
 * calls each launcher. open builds the screen from the intent the host recorded, fills both fields
 * and presses confirm. The server is then asked which password it accepts.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velnetor.neteaselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.velnetor.neteaselib.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: setting, and resetting with the validation token, the wallet password. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPwdActivityTest {
    /**
     * Builds a new screen on each call, so the same intent can be used again after a refused
     * attempt.
     */
    private static SetPayPwdActivity open(Intent launched, String pwd, String confirm) {
        SetPayPwdActivity screen = Robolectric.buildActivity(SetPayPwdActivity.class, launched).setup().get();
        ((EditText) screen.findViewById(R.id.cet_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.cet_confirm_pwd)).setText(confirm);
        click(screen, R.id.btn_confirm);
        return screen;
    }

    @Test
    public void setsThenResetsTheWalletPassword() throws Exception {
        String[] user = login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SetPayPwdActivity.launch(host, 7);
        Intent launched = shadowOf(host).getNextStartedActivity();
        open(launched, "135790", "135791");
        // Mismatched entries, 135790 against 135791, are refused with a toast.
        assertTrue(toast("两次输入的密码不一致"));
        final SetPayPwdActivity set = open(launched, "135790", "135790");
        until(set::isFinishing);
        assertTrue(toast("支付密码设置成功"));

        // Checking the current password yields the valiToken that the reset launch needs.
        String token = call(user, "/velnetor/wallet/checkPwd", "pwd", "135790").get("valiToken").getAsString();
        SetPayPwdActivity.launchWithToken(host, 6, token);
        final SetPayPwdActivity reset = open(shadowOf(host).getNextStartedActivity(), "975310", "975310");
        until(reset::isFinishing);
        assertEquals("1", call(user, "/velnetor/wallet/checkPwd", "pwd", "975310").get("result").getAsString());
        // After the reset, the old password no longer returns 1 but R0012.
        assertEquals("R0012", call(user, "/velnetor/wallet/checkPwd", "pwd", "135790").get("result").getAsString());
    }
}
