/*
 * Walks SettingPswdActivity through two steps on one screen, real name with identity number and
 * then a six-digit pay password, and proves on the server that the password took. btn_next serves
 * both steps, and its text changing to 确定 marks the switch.
 */
package com.velnetor.neteaselib.rp.ui;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velnetor.neteaselib.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: real name, then the pay password. */
@RunWith(RobolectricTestRunner.class)
public class SettingPswdActivityTest {
    @Test
    public void takesTheRealNameThenSetsThePayPassword() throws Exception {
        String[] user = login();
        final SettingPswdActivity screen = Robolectric.buildActivity(SettingPswdActivity.class).setup().get();
        ((FloatingLabelTextView) screen.findViewById(R.id.ftv_realname)).getEditText().setText("李四");
        ((FloatingLabelTextView) screen.findViewById(R.id.ftv_identityno)).getEditText().setText("110105194912310021");
        click(screen, R.id.btn_next);
        // The screen refuses this number, which differs from the accepted one below only in its
        // last character, and stays on the first step.
        assertTrue(toast("请输入正确的身份证号"));
        ((FloatingLabelTextView) screen.findViewById(R.id.ftv_identityno)).getEditText().setText("11010519491231002X");
        click(screen, R.id.btn_next);
        assertEquals("确定", text(screen, R.id.btn_next));
        ((GridPasswordView) screen.findViewById(R.id.grid_psd_view)).getEditText().setText("246810");
        click(screen, R.id.btn_next);
        until(screen::isFinishing);
        assertTrue(toast("实名认证成功，支付密码已设置"));
        // The server accepts the new password, which shows that the screen stored it as well as
        // finishing.
        assertEquals("1", call(user, "/velnetor/wallet/checkPwd", "pwd", "246810").get("result").getAsString());
    }
}
