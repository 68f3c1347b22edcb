/* Stand-in for the IM UI kit (not served): the picked photos in a picker result: the
 * "photo_list" extra (a list of PhotoInfo, each a local file). */
package com.netease.nim.uikit.common.media.picker.model;

import android.content.Intent;

import java.util.List;

public class PickerContract {
    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent intent) {
        return (List<PhotoInfo>) intent.getSerializableExtra("photo_list");
    }
}
