/*
 * Closes a Closeable, doing nothing for null and swallowing an IOException from close; other
 * exceptions still propagate.
 */
package com.netease.nrtc.base;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtil {
    private IoUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
