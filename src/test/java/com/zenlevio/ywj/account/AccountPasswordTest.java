/*
 * Drives the two password screens against the test server: the forgotten-password screen reached
 * from login, and the change-password screen reached from the Mine tab. Each test asks for a code
 * with sendCode and reads that code from the server's passwordCodes store. It then submits a new
 * password and proves the change by signing in on a fresh login screen with signIn. The server's
 * user data is shared by every step, so a code can be read only after sendCode has asked for it.
 */
package com.zenlevio.ywj.account;

import android.app.Activity;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.ForgetPassword;
import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.ModifyPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppData;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest extends Screens {
    /** Asks for the code for the account on a password screen and waits for it to be sent. */
    private String sendCode(Activity screen, String loginName) throws InterruptedException {
        type(screen, R.id.regist_realname, loginName);
        tap(screen, R.id.regist_vertifycode_tv);
        // The code is read only after the sent toast, so the passwordCodes entry for this name is
        // the one the screen just requested.
        toast("已发送");
        return server.data.passwordCodes.get(loginName);
    }

    /**
     * Each call builds a new login screen. A refused attempt leaves that screen open (isFinishing
     * is false), and an accepted one finishes it.
     */
    private static LoginActivity signIn(String loginName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, loginName);
        type(login, R.id.login_password, password);
        tap(login, R.id.login_submit);
        return login;
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        AppData.User user = server.user("13800003333", "old", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_forget);
        ForgetPassword forget = open(ForgetPassword.class);
        // Asking for a code before any name is typed is checked first, so the empty-name toast is
        // the latest toast at the assert.
        tap(forget, R.id.regist_vertifycode_tv);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        String code = sendCode(forget, user.loginName);
        type(forget, R.id.regist_password, "new1");
        // The real code with an x in front is wrong, so this first submit must fail and leave the
        // screen up. The correct code is then typed over it.
        type(forget, R.id.regist_vertifycode, "x" + code);
        tap(forget, R.id.regist_login);
        toast("修改密码失败！");
        type(forget, R.id.regist_vertifycode, code);
        tap(forget, R.id.regist_login);
        waitFor(forget::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());

        // The old password must now be refused and the new one accepted, which shows the server's
        // record itself was replaced.
        LoginActivity old = signIn(user.loginName, "old");
        toast("登录失败");
        assertFalse(old.isFinishing());
        LoginActivity renewed = signIn(user.loginName, "new1");
        waitFor(renewed::isFinishing);
    }

    @Test
    public void passwordIsChangedFromMine() throws Exception {
        // server.signIn(1) gives a user who is already signed in, so the Mine tab leads straight
        // to the password row.
        AppData.User user = server.signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.llBottomTabTab3);
        tap(main, R.id.mine_password_layout);
        ModifyPassword modify = open(ModifyPassword.class);
        String code = sendCode(modify, user.loginName);
        type(modify, R.id.regist_password, "new2");
        type(modify, R.id.regist_vertifycode, code);
        tap(modify, R.id.regist_login);
        waitFor(modify::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        LoginActivity renewed = signIn(user.loginName, "new2");
        waitFor(renewed::isFinishing);
    }
}
