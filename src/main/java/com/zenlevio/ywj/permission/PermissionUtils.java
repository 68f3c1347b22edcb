/*
 * Small helpers for permission checks: allGranted scans result codes, and filterDenied keeps, in
 * input order, the permissions not yet granted to the context.
 */
package com.zenlevio.ywj.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static boolean allGranted(int... results) {
        boolean flag = true;
        // Stops at the first code that is not PERMISSION_GRANTED; with no codes at all the result
        // stays true.
        for (int r : results) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public static List<String> filterDenied(final Context context, final List<String> permissions) {
        List<String> result = new ArrayList<String>(permissions.size());
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }

        return result;
    }
}
