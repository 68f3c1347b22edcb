/* Stand-in for the IM UI kit (not served): the image picker: opens the kit's picker screen
 * (PickImageActivity) for one image; its answer comes back to the activity under requestCode. */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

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
        Intent intent = new Intent(activity, PickImageActivity.class)
                .putExtra("title", activity.getString(option.titleResId)).putExtra("file_path", option.outputPath);
        activity.startActivityForResult(intent, requestCode);
    }
}
