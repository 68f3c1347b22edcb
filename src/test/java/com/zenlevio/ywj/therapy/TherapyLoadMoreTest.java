/*
 * Seeds eleven started orders for one doctor, so that both the doctor's in-progress tab list and
 * the treatment records list hold one row more than a page. Each list is scrolled to its end, and
 * the eleventh row is then expected to arrive. For the records list, a drag-then-idle scroll-state
 * pair is also sent before the next page has loaded. The test then checks for exactly 11 rows, so
 * a page loaded twice would fail.
 */
package com.zenlevio.ywj.therapy;

import android.support.v7.widget.RecyclerView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.TreatmentRecordActivity;
import com.zenlevio.ywj.activity.WebTrerapyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.AppData;

import static org.junit.Assert.assertEquals;

/** A doctor's lists longer than a page (10 rows) load the next page when scrolled to the end. */
@RunWith(RobolectricTestRunner.class)
public class TherapyLoadMoreTest extends Screens {
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // The target is the last row the list has at that moment, which brings the end of the list
        // into view.
        list.smoothScrollToPosition(rows(list) - 1);
        settle(30);
    }

    @Test
    public void doctorListsLoadTheirSecondPage() throws Exception {
        AppData.User doctor = server.signIn(2);
        listed(server, doctor);
        AppData.User patient = server.user("13900000007", "secret", 1);
        // Eleven orders is one past the page size, so the second page should hold exactly one row.
        for (int i = 0; i < 11; i++) {
            call("/api/treat/start", server.data.newToken(patient), "id", paidOrder(server, patient, doctor.id));
        }
        MainActivity main = serviceTab();
        WebTrerapyActivity therapy = click(main, R.id.service_web_therapy, WebTrerapyActivity.class);
        RecyclerView treating = tabList(therapy, 4);
        waitFor(() -> rows(treating) == 10);
        scrollToEnd(treating);
        waitFor(() -> rows(treating) >= 11);
        // The wait accepts 11 or more rows, and the assertion then pins the count to exactly 11.
        assertEquals(11, rows(treating));

        TreatmentRecordActivity records = click(main, R.id.service_treatment_record, TreatmentRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.treat_record_recycleView);
        waitFor(() -> rows(list) == 10);
        scrollToEnd(list);
        // A second drag at the end, before the delayed load has run, loads nothing more.
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        idleFor(1000);
        waitFor(() -> rows(list) > 10);
        assertEquals(11, rows(list));
    }
}
