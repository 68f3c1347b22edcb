/*
 * Checks a time picked for an appointment and accepts it only if it lies at least 30 minutes
 * ahead, then stores and shows it.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

class TimeSelectListener implements TimePickerView.OnTimeSelectListener {

    final AccompanyOrderActivity activity;

    TimeSelectListener(AccompanyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        long between = date.getTime() - Calendar.getInstance()
                .getTime().getTime();
        // 30 * 60 * 1000 is 1,800,000 ms. A time 20 minutes ahead gives 1,200,000 and is rejected,
        // and so is any past time, whose difference is negative.
        if (between < 30 * 60 * 1000) {
            activity.showShortToast("不能预约30分钟内");
        } else {
            activity.time = date.getTime();
            activity.appointmentTimeText.setText(activity.formatDate(date));
        }
    }
}
