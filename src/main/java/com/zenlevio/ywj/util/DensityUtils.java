/*
 * Converts dip to pixels using the application's display density. The added 0.5 makes a later cast
 * to int round, so at density 2, 10 dip gives 20.5, which casts to 20.
 */
package com.zenlevio.ywj.util;

import com.zenlevio.ywj.MedicalApplication;

public class DensityUtils {
    private static final String TAG = DensityUtils.class.getSimpleName();

    private static int maxWidth = 256;
    private static int maxHeight = 256;

    public static float dipToPx(float dip) {
        float density = MedicalApplication.getInstance().getResources().getDisplayMetrics().density;
        return dip * density + 0.5f;
    }

}
