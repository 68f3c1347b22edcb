/*
 * Checks that the department picker, once a top department has been opened to show its
 * sub-departments, goes back to the top list on back press instead of closing.
 */
package com.zenlevio.ywj.service;

import android.content.Intent;

import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.DepartmentSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppData;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceDepartmentBackTest extends Screens {
    /** Back from a department's sub-list shows the top departments again. */
    @Test
    public void backReturnsToTheTopDepartments() throws Exception {
        server.signIn(1);
        String hospital = null;
        // The picker takes the hospital id as a string extra, so the seeded 北京协和医院 id is looked up
        // and turned into text. If no hospital had that name, the extra would be null.
        for (AppData.Hospital h : server.data.hospitals) {
            if (h.name.equals("北京协和医院")) hospital = "" + h.id;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class)
                .putExtra("is_select_department", true).putExtra("HospitalId", hospital);
        DepartmentSelectActivity picker = Robolectric.buildActivity(DepartmentSelectActivity.class, intent).setup().get();
        tap(picker, "内科");
        waitFor("the sub-list", () -> shows(picker, "心内科"));
        picker.onBackPressed();
        waitFor("the top departments", () -> shows(picker, "外科"));
        // 外科 and 内科 are top departments and 心内科 sits under 内科, so seeing the first two without the
        // third proves the list was swapped back.
        assertTrue(shows(picker, "内科") && !shows(picker, "心内科"));
    }
}
