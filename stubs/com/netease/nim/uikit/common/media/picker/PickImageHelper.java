/* Stand-in for the IM UI kit (not served): the image picker: asks the system for an image
 * (ACTION_GET_CONTENT); the result comes back to the activity under requestCode. */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;

public class PickImageHelper {
    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect;
        public int multiSelectMaxCount;
        public boolean crop;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
        public String outputPath;
    }

    public static void pickImage(Activity activity, int requestCode, PickImageOption option) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.multiSelect);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(option.titleResId)), requestCode);
    }
}
