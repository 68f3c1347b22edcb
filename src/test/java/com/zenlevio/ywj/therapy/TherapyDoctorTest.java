/*
 * Searches for a doctor as a patient through the doctor page's drop-down filter. The filter
 * narrows by region, then by hospital, then by a two-level department, and the list falls from 5
 * rows to 3, 2 and 1 with the seeded data. The test ends on the doctor's detail screen, where the
 * service-type spinner changes the quoted price. The filter helper walks the menu's view tree by
 * child index, so it depends on the tab strip being child 0 and on one panel per tab inside child
 * 2 of child 1.
 */
package com.zenlevio.ywj.therapy;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.DoctorDetailActivity;
import com.zenlevio.ywj.activity.DoctorPageActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.WebTrerapyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TherapyDoctorTest extends Screens {
    /** Opens filter tab i of the drop-down menu and taps row position of its panel (a list). */
    private static void filter(ViewGroup menu, int i, int position) {
        // Clicking the i-th tab opens its panel. The panel's list is the i-th child of the panel
        // container, so tab and panel share one index.
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        tabs.getChildAt(i).performClick();
        ViewGroup panels = (ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2);
        ListView list = (ListView) panels.getChildAt(i);
        // The helper waits until the adapter has more rows than the position and lays the list out
        // first, so the row view exists before it is clicked.
        waitFor("the filter's rows", () -> list.getAdapter().getCount() > position);
        layout(list);
        shadowOf(list).performItemClick(position);
        idle();
    }

    @Test
    public void findADoctorByRegionHospitalAndDepartment() throws Exception {
        server.signIn(1);
        MainActivity main = serviceTab();
        WebTrerapyActivity therapy = click(main, R.id.service_web_therapy, WebTrerapyActivity.class);
        DoctorPageActivity page = click(therapy, R.id.common_title_right_iv, DoctorPageActivity.class);
        RecyclerView list = page.findViewById(R.id.fragment_circle_recyclerview);
        // Five doctors are listed before any filter is applied.
        waitFor(() -> rows(list) == 5);

        ViewGroup menu = page.findViewById(R.id.dropDownMenu);
        filter(menu, 0, 1); // 北京
        waitFor(() -> rows(list) == 3);
        filter(menu, 1, 1); // 北京协和医院
        waitFor(() -> rows(list) == 2);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        // After a choice, each tab's own text shows the entry that was picked.
        assertEquals("北京", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("北京协和医院", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(2).performClick();
        // The third tab's panel holds two lists side by side. The left list has 2 groups, and a
        // pick on the left refills the right list, which holds that group's departments.
        ViewGroup foot = (ViewGroup) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2)).getChildAt(2);
        ListView left = (ListView) foot.getChildAt(0), right = (ListView) foot.getChildAt(1);
        waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 2);
        layout(foot);
        shadowOf(left).performItemClick(1); // 外科
        // The layout is run again because the right list was refilled by the pick on the left and
        // needs row views before its click.
        layout(foot);
        shadowOf(right).performItemClick(0); // 骨科
        waitFor(() -> rows(list) == 1);
        assertEquals("李秀英", text(row(list, 0, R.id.doclist_item_name)));

        row(list, 0, 0).performClick();
        DoctorDetailActivity detail = open(DoctorDetailActivity.class);
        assertEquals("李秀英", text(detail.findViewById(R.id.doctor_detail_name)));
        Spinner types = detail.findViewById(R.id.doctor_detail_type);
        // The spinner holds two service types. Selecting 1 gives 60.00 and going back to 0 gives
        // 40.00, which shows the price follows the selection both ways. idle() after each
        // selection lets queued main-thread work, such as the selection callback, run before the
        // price is read.
        assertEquals(2, types.getCount());
        types.setSelection(1);
        idle();
        assertEquals("医师报价：￥60.00", text(detail.findViewById(R.id.doctor_detail_rmb)));
        types.setSelection(0);
        idle();
        assertEquals("医师报价：￥40.00", text(detail.findViewById(R.id.doctor_detail_rmb)));
    }
}
