/*
 * Checks which service-tab entries each of the three sign-ins sees, and which screen one entry of
 * each kind starts.
 */
package com.zenlevio.ywj.service;

import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.AccompanyOrderListActivity;
import com.zenlevio.ywj.activity.AccompanysActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.OnlineConsultationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest extends Screens {
    /**
     * Every entry text that any of the sign-ins can see; entries() reports them in this array's
     * order.
     */
    private static final String[] ALL = {"陪诊订单", "在线诊疗", "在线会诊", "诊疗记录", "医生问答", "待接陪诊", "已确认陪诊", "服务中陪诊", "已完成陪诊"};

    /**
     * Joins the shown entries with single spaces in ALL's order, so each assertion compares one
     * string. If no entry is shown, the result is an empty string.
     */
    private static String entries(MainActivity main) {
        StringBuilder shown = new StringBuilder();
        for (String entry : ALL) {
            if (shows(main, entry)) shown.append(entry).append(' ');
        }
        return shown.toString().trim();
    }

    @Test
    public void showsTheEntriesOfTheRole() throws Exception {
        server.signIn(1);
        MainActivity main = serviceTab();
        assertEquals("陪诊订单 在线诊疗", entries(main));
        tap(main, "陪诊订单");
        assertEquals("陪诊订单", title(open(AccompanyOrderListActivity.class)));

        server.signIn(2);
        main = serviceTab();
        assertEquals("在线诊疗 在线会诊 诊疗记录 医生问答", entries(main));
        tap(main, "在线会诊");
        // The screen itself is covered elsewhere: only which one the entry starts is checked here.
        assertEquals(OnlineConsultationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        server.signIn(3);
        main = serviceTab();
        assertEquals("待接陪诊 已确认陪诊 服务中陪诊 已完成陪诊", entries(main));
        tap(main, "服务中陪诊");
        AccompanysActivity work = open(AccompanysActivity.class);
        // 服务中陪诊 opens the work list with tab extra 2 and a title matching the entry.
        assertEquals(2, work.getIntent().getIntExtra("tab", -1));
        assertEquals("服务中陪诊", title(work));
    }
}
