/*
 * Turns the bit-flag permission ids below into Android permission names and runs runtime
 * permission requests. requestPermissions drops unknown ids, filters out permissions already
 * granted and answers the callback at once if none remain; otherwise it parks the callback under
 * the request code and asks the system. The hosting Activity must pass its result to
 * onRequestPermissionsResult, which delivers it to the parked callback once and then removes it.
 */
package com.zenlevio.ywj.permission;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionManager {
    /**
     * Shared across all callers; getAndIncrement hands out 0, 1, 2 and so on without duplicates
     * across threads.
     */
    private static AtomicInteger requestCodes = new AtomicInteger(0);

    /**
     * Each id is a separate bit, from 0x0001 to 0x0040, and serves as the key into
     * permissionNames.
     */
    public static final int PermissionCamera = 0x0001;
    public static final int PermissionPhone = 0x0002;
    public static final int PermissionLocationNetwork = 0x0004;
    public static final int PermissionLocationGPS = 0x0008;
    public static final int PermissionRecordAudio = 0x0010;
    public static final int PermissionReadStorage = 0x0020;
    public static final int PermissionWriteStorage = 0x0040;

    public static final SparseArray<String> permissionNames = new SparseArray<String>();
    static {
        permissionNames.append(PermissionCamera, Manifest.permission.CAMERA);
        permissionNames.append(PermissionPhone, Manifest.permission.READ_PHONE_STATE);
        permissionNames.append(PermissionLocationNetwork, Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionNames.append(PermissionLocationGPS, Manifest.permission.ACCESS_FINE_LOCATION);
        permissionNames.append(PermissionRecordAudio, Manifest.permission.RECORD_AUDIO);
        permissionNames.append(PermissionReadStorage, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionNames.append(PermissionWriteStorage, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int nextRequestCode() {
        return requestCodes.getAndIncrement();
    }

    public static void requestPermissions(final Activity context, final int[] permissions, final PermissionCallback callback, final int requestCode) {
        final List<String> permissionList = new ArrayList<>(permissions.length);
        for (int i=0; i<permissions.length; i++) {
            // Ids with no entry give null and are skipped silently, e.g. {0x0001, 0x0003} yields
            // only CAMERA.
            String permission = permissionNames.get(permissions[i], null);
            if (permission != null) {
                permissionList.add(permission);
            }
        }

        List<String> requestNames = PermissionUtils.filterDenied(context, permissionList);
        // Covers both the all-granted and nothing-to-ask cases; the callback then runs
        // synchronously with true and nothing is stored.
        if (requestNames.size() == 0) {
            //permissions granted
            callback.responsePermission(requestCode, true);
            return;
        }

        // Reusing a request code that is still pending replaces its stored callback.
        pendingCallbacks.append(requestCode, callback);
        ActivityCompat.requestPermissions(context, requestNames.toArray(new String[requestNames.size()]), requestCode);
    }

    private static final SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pendingCallbacks.get(requestCode, null);
        if (callback != null) {
            // allGranted treats an empty result array as granted; the entry is removed afterwards
            // so a repeated result for the same code is ignored.
            callback.responsePermission(requestCode, PermissionUtils.allGranted(grantResults));
            pendingCallbacks.remove(requestCode);
        }
    }
}
