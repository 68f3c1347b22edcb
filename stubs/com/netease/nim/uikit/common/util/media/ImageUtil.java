/* Stand-in for the IM UI kit (not served): image scaling. */
package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtil {
    /** A copy at most 1280 px on its longer side, named by the MD5 of its bytes, beside the source; null if unreadable. */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        Bitmap bitmap = decode(imageFile, 1280);
        if (bitmap == null) return null;
        try {
            File tmp = new File(imageFile.getParentFile(), imageFile.getName() + ".scaled");
            write(bitmap, tmp);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(tmp.toPath()));
            File out = new File(imageFile.getParentFile(), String.format("%032x", new BigInteger(1, md5)) + ".jpg");
            return tmp.renameTo(out) ? out : null;
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** A thumbnail at most 200 px in the cache's thumb folder; null if unreadable. */
    public static File makeThumbnail(Context context, File imageFile) {
        Bitmap bitmap = decode(imageFile, 200);
        if (bitmap == null) return null;
        File dir = new File(context.getCacheDir(), "thumb");
        dir.mkdirs();
        File out = new File(dir, imageFile.getName());
        try {
            write(bitmap, out);
            return out;
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decode(File file, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) options.inSampleSize *= 2;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
