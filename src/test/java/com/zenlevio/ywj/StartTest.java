/*
 * Tests the app's start and main screen: the splash screen hands over to MainActivity on the 资讯
 * tab, the bottom tabs swap their fragments, the 服务 tab asks a signed-out person to log in first,
 * and two back presses leave the app. Each test runs in the fresh process and with the server that
 * Screens sets up before it; tests that need a login store the user with the server first.
 */
package com.zenlevio.ywj;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.SplashAcivity;
import com.zenlevio.ywj.fragment.CircleFragment;
import com.zenlevio.ywj.fragment.MineFragment;
import com.zenlevio.ywj.fragment.NewsFragment;
import com.zenlevio.ywj.fragment.ServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Screens {
    /**
     * Builds the splash screen and checks its hand-over timing. Nothing has started after 900 ms,
     * but MainActivity has by 1100 ms, so the delay lies between the two; the splash must also be
     * finishing. MainActivity is then built from the very intent the splash sent.
     */
    private MainActivity startMain() {
        SplashAcivity splash = Robolectric.buildActivity(SplashAcivity.class).setup().get();
        idleFor(900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(100);
        return main;
    }

    @Test
    public void splashOpensMainOnNewsTab() {
        MainActivity main = startMain();
        assertEquals("资讯", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flMainTabFragmentContainer) instanceof NewsFragment);
        assertEquals("我的", ((TextView) main.findViewById(R.id.tvBottomTabTab3)).getText().toString());
    }

    /**
     * The user is stored on the server before MainActivity is built, so the login screen that the
     * 服务 tab opens can sign in with these credentials.
     */
    @Test
    public void tabsShowTheirFragmentsAndServiceAsksForLogin() throws Exception {
        server.user("13800000001", "secret", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.llBottomTabTab1).performClick();
        idleFor(10);
        assertEquals("医疗圈", title(main));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CircleFragment && f.isVisible()));
        main.findViewById(R.id.llBottomTabTab3).performClick();
        idleFor(10);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.isVisible()));

        // The 服务 tab opens LoginActivity for a result rather than showing the tab while nobody is
        // signed in.
        main.findViewById(R.id.llBottomTabTab2).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity activity = TestServer.login(login, "13800000001", "secret");
        assertTrue(activity.isFinishing());
        // Hands the login screen's result code back to MainActivity as the system would, then
        // pauses and resumes it, as returning to it would, before checking that 服务 is shown with
        // the title bar visible.
        shadowOf(main).receiveResult(login, shadowOf(activity).getResultCode(), null);
        controller.pause().resume();
        idleFor(10);
        assertEquals("服务", title(main));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ServiceFragment && f.isVisible()));
        assertEquals(View.VISIBLE, main.getTitleLayout().getVisibility());
    }

    /**
     * One back press: a key-down followed by a key-up.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, including the one that restoring
        // the previous manager in finally needs. checkExit turns System.exit into an exception
        // that carries its status, so the test goes on running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second press must call System.exit(0); if the call returns normally, the test
            // fails.
            back(main);
            fail("a second press should leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
