/* Stand-in for the IM UI kit (not served): file paths under the app's temporary folder
 * (java.io.tmpdir is the app's cache folder on Android). */
package com.netease.nim.uikit.common.util.storage;

import java.io.File;

public class StorageUtil {
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(System.getProperty("java.io.tmpdir"), type.path);
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
