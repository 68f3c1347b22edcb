/*
 * Shows short or long toasts. showNoWaitToast keeps the last toast it made in a static field so
 * the next call can cancel it.
 */
package com.velnetor.neteaselib.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Only showNoWaitToast sets this field, so toasts from the other two methods are never
     * cancelled.
     */
    private static Toast last;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** Replaces the toast still showing instead of queueing behind it. */
    public static void showNoWaitToast(Context context, String text) {
        if (last != null) {
            last.cancel();
        }
        last = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        last.show();
    }
}
