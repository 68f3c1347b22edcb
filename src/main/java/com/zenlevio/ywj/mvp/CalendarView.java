/*
 * Callbacks for a loading state, for a day and month given as two ints, and for a VipCategoryView
 * schedule.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.VipCategoryView;

public interface CalendarView {
    void showLoading();

    void showDate(int currentDay, int currentMonth);

    void showDoctorSchedule(VipCategoryView form);
}
