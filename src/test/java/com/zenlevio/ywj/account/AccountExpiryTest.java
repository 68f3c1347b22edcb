/*
 * Checks how the app handles a session the server no longer knows, for a GET that opens a screen
 * and for a form POST. Before each test, a role-1 user signs in through the login screen. Each
 * test then clears the server's tokens, makes a request and expects LoginActivity to start. It
 * also expects every saved and in-memory trace of the session, including the chat account, to be
 * gone.
 */
package com.zenlevio.ywj.account;

import android.app.Application;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.ContactsActivity;
import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.SaveContactActivity;
import com.zenlevio.ywj.common.CurrentPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The server forgets the session (result "401"): the app drops its saved session and asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class AccountExpiryTest extends Screens {
    @Before
    public void signIn() throws Exception {
        server.signIn(1);
        // Drops the screens that signing in started, so the later lookups see only the screens
        // these tests start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void assertSignedOut() {
        assertEquals("", prefs().getEncryptedString("token", ""));
        assertEquals("", prefs().getEncryptedString("profile_info", ""));
        assertEquals("", prefs().getEncryptedString("user_info", ""));
        assertNull(CurrentPreference.getInstance().getUserInfoEntity().getId());
        assertNull(CurrentPreference.getInstance().getLoginResultEntity().getToken());
        assertNull(NIMClient.account);
    }

    @Test
    public void expiredGetOpensLogin() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, R.id.llBottomTabTab3);
        // Waits until the 我的 tab has loaded the user's info, so the session is proven good before
        // the server forgets it.
        waitFor(() -> CurrentPreference.getInstance().getUserInfoEntity().getId() != null);
        server.data.tokens.clear();
        tap(main, R.id.mine_mycontact_layout);
        // Pauses MainActivity as leaving it would, so the screen resumed when the expiry answer
        // arrives is the contacts screen.
        controller.pause();
        ContactsActivity contacts;
        synchronized (server.stub) { // the answer waits until the screen listens for the expiry (onResume)
            contacts = open(ContactsActivity.class);
        }
        waitFor(contacts::isFinishing);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        assertSignedOut();
    }

    @Test
    public void expiredPostOpensLogin() throws Exception {
        SaveContactActivity contact = Robolectric.buildActivity(SaveContactActivity.class).setup().get();
        server.data.tokens.clear();
        type(contact, R.id.savecontact_name, "李四");
        type(contact, R.id.savecontact_phone_num, "13700000000");
        tap(contact, R.id.savecontact);
        Application app = RuntimeEnvironment.getApplication();
        // The peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertSignedOut();
    }
}
