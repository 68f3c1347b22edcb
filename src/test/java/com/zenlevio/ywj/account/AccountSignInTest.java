/*
 * Checks sign-in, remembered accounts, sign-out and the next user's session against the test
 * server and the CurrentPreference singleton. restart empties that singleton's login and profile
 * and runs the splash screen, so anything shown afterwards must come from what was saved to
 * preferences. Saved values are read both through prefs() and from the raw SharedPreferences
 * underneath. This shows the token is saved but not as its plain value, and the profile is saved
 * without the real name in readable form.
 */
package com.zenlevio.ywj.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.SplashAcivity;
import com.zenlevio.ywj.activity.UserInfoActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.AppData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest extends Screens {
    /** The app started again: memory empty, the splash loads what was saved and opens the main screen. */
    private static MainActivity restart() {
        // Empty entities clear what an earlier sign-in left in memory, so the main screen can
        // learn of a session only from what the splash loads.
        CurrentPreference.getInstance().setLoginResultEntity(new LoginResultEntity());
        CurrentPreference.getInstance().setUserInfoEntity(new UserInfoEntity());
        SplashAcivity splash = Robolectric.buildActivity(SplashAcivity.class).setup().get();
        // The main looper is advanced by 1100 ms so that work the splash posted within that time
        // runs. After that the main screen is expected to have been started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return open(MainActivity.class);
    }

    @Test
    public void signInFromMineKeepsTheSessionOverARestart() throws Exception {
        AppData.User user = server.user("13800001111", "secret", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.llBottomTabTab3);
        tap(main, R.id.mine_profile_layout);
        // The intent is peeked rather than taken, so open(LoginActivity.class) can still start it.
        // It is kept so the login result can be handed back to main.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_username, user.loginName);
        type(login, R.id.login_password, "wrong");
        tap(login, R.id.login_submit);
        toast("登录失败");
        assertFalse(login.isFinishing());
        type(login, R.id.login_password, "secret");
        tap(login, R.id.login_submit);
        waitFor(login::isFinishing);
        // Main gets the login screen's result code with no data, which is how the Mine tab learns
        // the sign-in finished.
        shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), null);
        assertEquals(user.realName, text(main, R.id.mine_realname));

        String token = CurrentPreference.getInstance().getLoginResultEntity().getToken();
        // The token in memory must be one the server issued for this user's id.
        assertEquals(user.id, (int) server.data.tokens.get(token));
        assertEquals(token, prefs().getEncryptedString("token", ""));
        // The wrapped SharedPreferences is reached by reflection. The raw token must be present
        // but differ from the token, and the raw profile must not contain the real name.
        android.content.SharedPreferences raw = org.robolectric.util.ReflectionHelpers.getField(prefs(), "prefs");
        assertFalse(raw.getString("token", "").isEmpty() || raw.getString("token", "").equals(token));
        assertFalse(raw.getString("profile_info", "").contains(user.realName));

        main = restart();
        tap(main, R.id.llBottomTabTab3);
        // After the restart, the logged-in layout, the name and the token all come back, so the
        // session was rebuilt from storage alone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login_layout).getVisibility());
        assertEquals(user.realName, text(main, R.id.mine_realname));
        assertEquals(token, CurrentPreference.getInstance().getLoginResultEntity().getToken());
    }

    @Test
    public void rememberedAccountIsOfferedWithItsPassword() throws Exception {
        AppData.User user = server.user("13800002222", "secret", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, user.loginName);
        type(login, R.id.login_password, "secret");
        // Ticking remember before submitting is what puts the account in the saved list that is
        // offered after the restart.
        tap(login, R.id.login_remember);
        tap(login, R.id.login_submit);
        waitFor(login::isFinishing);

        restart();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_saved_accounts);
        // The saved-accounts popup is the latest list popup Robolectric recorded, and item 0 is
        // the account saved above. Picking it must fill in both the name and the password.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals(user.loginName, ((TextView) login.findViewById(R.id.login_username)).getText().toString());
        assertEquals("secret", ((TextView) login.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void signOutFromTheProfile() throws Exception {
        server.signIn(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, R.id.llBottomTabTab3);
        tap(main, R.id.mine_profile_layout);
        UserInfoActivity profile = open(UserInfoActivity.class);
        tap(profile, R.id.userinfo_logout);
        assertTrue(profile.isFinishing());
        // Sign-out must clear the saved token, the saved profile and the NIMClient account.
        assertEquals("", prefs().getEncryptedString("token", ""));
        assertEquals("", prefs().getEncryptedString("profile_info", ""));
        assertNull(NIMClient.account);
        // Main is cycled through stop and start so its Mine tab redraws. After that, only the
        // not-logged-in layout may show.
        controller.pause().stop().restart().start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_unlogin_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_login_layout).getVisibility());
    }

    @Test
    public void theNextUserSeesOnlyTheirOwnProfile() throws Exception {
        AppData.User first = server.signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.llBottomTabTab3);
        // The test waits for the profile fetch to put the first user's login name in memory before
        // signing out, so sign-out clears a profile that really loaded.
        waitFor(() -> first.loginName.equals(CurrentPreference.getInstance().getUserInfoEntity().getLoginName()));
        tap(main, R.id.mine_profile_layout);
        tap(open(UserInfoActivity.class), R.id.userinfo_logout);

        main = restart();
        // A second user is signed in on the server after the restart. The profile list's first
        // item must be their login name, not the first user's.
        AppData.User second = server.signIn(1);
        tap(main, R.id.llBottomTabTab3);
        waitFor(() -> second.loginName.equals(CurrentPreference.getInstance().getUserInfoEntity().getLoginName()));
        tap(main, R.id.mine_profile_layout);
        android.widget.ListView info = (android.widget.ListView) open(UserInfoActivity.class).findViewById(R.id.userinfo_info);
        assertEquals(second.loginName, ((java.util.Map) info.getAdapter().getItem(0)).get("info"));
    }
}
