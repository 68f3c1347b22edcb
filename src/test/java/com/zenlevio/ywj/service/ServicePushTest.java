/*
 * Checks that a custom push of type accompany lights both red points on an accompanist's main
 * screen. A newly opened main screen must still show both points, and opening the 待接陪诊 entry must
 * clear them.
 */
package com.zenlevio.ywj.service;

import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.AccompanysActivity;
import com.zenlevio.ywj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServicePushTest extends Screens {
    /**
     * Counts how many of the two red-point views are visible, giving 0, 1 or 2.
     */
    private static int redPoints(MainActivity main) {
        return (main.findViewById(R.id.red_point).getVisibility() == View.VISIBLE ? 1 : 0)
                + (main.findViewById(R.id.service_accompany_red_point).getVisibility() == View.VISIBLE ? 1 : 0);
    }

    @Test
    public void accompanyPushShowsTheRedPointUntilTheEntryIsOpened() throws Exception {
        server.signIn(3);
        MainActivity main = serviceTab();
        assertEquals(0, redPoints(main));
        JPushInterface.deliverCustomMessage(main, "新的陪诊订单", "{\"type\":\"accompany\"}");
        idle();
        assertEquals(2, redPoints(main));

        // A main screen opened after the push must show both points too.
        MainActivity restarted = serviceTab();
        assertEquals(2, redPoints(restarted));
        tap(restarted, "待接陪诊");
        open(AccompanysActivity.class);
        assertEquals(0, redPoints(serviceTab()));
    }
}
