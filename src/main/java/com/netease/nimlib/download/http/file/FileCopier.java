package com.netease.nimlib.download.http.file;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileCopier {
    /**
     * Copies src to dst (making dst's directories); false on an empty path, a missing source or an
     * IO error.
     */
    public static boolean copy(String src, String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst) || !new File(src).isFile()) {
            return false;
        }
        File dstF = new File(dst);
        if (dstF.getParentFile() != null) {
            dstF.getParentFile().mkdirs();
        }
        try {
            Files.copy(new File(src).toPath(), dstF.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
