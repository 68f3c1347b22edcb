/* Stand-in for the IM UI kit (not served): the picker screen PickImageHelper opens: asks the system for an
 * image (ACTION_GET_CONTENT), copies the answer (a content Uri) to the "file_path" it was given and answers
 * as the kit's picker does: "from_local" with that file in the "photo_list". */
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;

public class PickImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getIntent().getStringExtra("title")), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getIntent().getStringExtra("file_path"));
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                setResult(RESULT_OK, new Intent().putExtra("from_local", true)
                        .putExtra("photo_list", new ArrayList<>(Collections.singletonList(new PhotoInfo(file.getPath())))));
            } catch (IOException e) {
                // Not copied: the caller gets no image, as when the pick is cancelled.
            }
        }
        finish();
    }
}
