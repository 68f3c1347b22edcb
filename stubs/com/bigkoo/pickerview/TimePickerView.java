/* Stand-in for Android-PickerView's TimePickerView (not served): picks a time with Android's
 * DatePickerDialog then TimePickerDialog (each as the type asks), within the range, and hands it
 * to the listener. Labels are the dialogs' own. */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date, start, end;
        private boolean[] type = {true, true, true, false, false, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * All six labels are ignored and the builder is returned unchanged. The library's picker
         * shows these strings as unit labels beside its wheels, while this stub's system dialogs
         * keep their own.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final Calendar date = Calendar.getInstance();

    TimePickerView(Builder builder) {
        this.builder = builder;
        if (builder.date != null) setDate(builder.date);
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
    }

    /**
     * Uses the platform's DatePickerDialog and then its TimePickerDialog instead of the library's
     * own wheel picker. The range is applied only to the date dialog.
     */
    public void show() {
        if (builder.type[0] || builder.type[1] || builder.type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    date.set(year, month, day);
                    showTime();
                }
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            if (builder.start != null) dialog.getDatePicker().setMinDate(builder.start.getTimeInMillis());
            if (builder.end != null) dialog.getDatePicker().setMaxDate(builder.end.getTimeInMillis());
            dialog.show();
        } else {
            showTime();
        }
    }

    private void showTime() {
        if (!builder.type[3] && !builder.type[4]) {
            select();
            return;
        }
        new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hour);
                date.set(Calendar.MINUTE, minute);
                select();
            }
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
    }

    private void select() {
        if (!builder.type[5]) date.set(Calendar.SECOND, 0);
        builder.listener.onTimeSelect(date.getTime(), null);
    }
}
