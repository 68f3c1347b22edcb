/* Stand-in for the IM UI kit (not served): the picked photos in a picker result: the
 * "photo_list" extra (a list of PhotoInfo), else the file of the returned image's Uri. */
package com.netease.nim.uikit.common.media.picker.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PickerContract {
    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent intent) {
        Object list = intent.getSerializableExtra("photo_list");
        if (list != null) return (List<PhotoInfo>) list;
        List<PhotoInfo> photos = new ArrayList<>();
        if (intent.getData() != null) photos.add(new PhotoInfo(intent.getData().getPath()));
        return photos;
    }
}
