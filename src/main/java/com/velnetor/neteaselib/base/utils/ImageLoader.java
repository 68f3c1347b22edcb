/*
 * Loads an image from a URL on a two-thread pool and sets it on the main thread. The URL is stored
 * in the view's tag, and the image is applied only if the tag still holds that URL, so a recycled
 * view keeps the picture it was most recently asked for. loadImage and load just forward to
 * displayImage.
 */
package com.velnetor.neteaselib.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads a picture from a URL into an ImageView; the three names do the same. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(final ImageView view, final String url) {
        // An empty or null URL leaves the view and its tag unchanged.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // This marks the latest request for this view, and the check on the main thread compares
        // against it.
        view.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap;
                    try {
                        // decodeStream returns null for data that is not an image, and then the
                        // view is left unchanged.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the view was given a different URL while this one was loading,
                            // the older image is dropped.
                            if (bitmap != null && url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed load is only logged, and the view keeps what it showed before.
                    LogUtil.e("ImageLoader", url + ": " + e);
                }
            }
        });
    }

    public void loadImage(ImageView view, String url) {
        displayImage(view, url);
    }

    public void load(ImageView view, String url) {
        displayImage(view, url);
    }
}
