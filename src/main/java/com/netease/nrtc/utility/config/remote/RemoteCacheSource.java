/*
 * Loads a remote config in two phases. The constructor synchronously reads a previously saved
 * cache file for the URL, then starts a RemoteSyncTask thread that refreshes that file over HTTP.
 * The cache file is named by StringCodec-encoding the URL inside cacheDir. It holds a lastModified
 * long, an ETag string and the serialized entry map, in the order RemoteSyncTask writes them. A
 * static per-URL lock, taken by acquire and dropped by release, keeps the cache read and the sync
 * task from using the file at the same time.
 */
package com.netease.nrtc.utility.config.remote;

import android.os.SystemClock;

import com.netease.nrtc.base.IoUtil;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.codec.StringCodec;
import com.netease.nrtc.utility.config.parser.ValueStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

public final class RemoteCacheSource extends BaseSource {
    final ValueStore store;
    final String url;
    /**
     * Maps a URL to lockMarker while that URL's lock is held; access is guarded by synchronizing
     * on the map itself.
     */
    private static final Map<String, Object> locks = new HashMap<>(4);
    private static final Object lockMarker = new Object();
    final long ttlMillis;
    private final String cacheDir;

    RemoteCacheSource(String url, String cacheDir, SourceSpec spec) {
        super(spec);
        this.url = url;
        this.cacheDir = cacheDir;
        // 15 minutes, or 900,000 ms. RemoteSyncTask skips the download when the cache file is
        // younger than this.
        ttlMillis = 15 * 60 * 1000;
        store = spec.store;
        // Any missing input leaves the source empty: no lock is taken, no cache is read and no
        // sync thread starts.
        if (url == null || url.isEmpty()) {
            return;
        }
        if (this.cacheDir == null || this.cacheDir.isEmpty()) {
            return;
        }
        if (store == null) {
            return;
        }

        // sync local cache first and then start a thread to sync latest remote resource
        acquire(this.url);

        // These stay 0 and null when there is no readable cache, so the sync task then sends no
        // ETag.
        long lastModified = 0L;
        String lastETag = null;
        File local = new File(this.cacheDir, StringCodec.encode(this.url));
        if (local.exists() && local.isFile() && local.canRead()) {
            long begin = 0;
            ObjectInputStream is = null;
            try {
                begin = System.currentTimeMillis();
                is = new ObjectInputStream(new FileInputStream(local)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        if (!isCacheType(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "unexpected type in config cache");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces)
                            throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("proxy", "unexpected type in config cache");
                    }
                };
                // Reads must follow RemoteSyncTask's write order: long, UTF string, then the map.
                lastModified = is.readLong();
                lastETag = is.readUTF();
                //noinspection unchecked
                loadEntries((Map<String, Object>) is.readObject());
                Trace.info("RemoteCompat",
                        "remote config file parsed with local cache: " + (System.currentTimeMillis() - begin) + "ms");
            } catch (Exception exc) {
                exc.printStackTrace();
                Trace.error("RemoteCompat", exc.getMessage());
            } finally {
                IoUtil.closeQuietly(is);
            }
        }

        release(this.url);
        // The lock is released first because the task acquires the same URL lock itself.
        new Thread(new RemoteSyncTask(this, local, lastModified, lastETag)).start();
    }

    // Cached entries hold only plain values and collections from java.lang and java.util.
    private static boolean isCacheType(String name) {
        // Array names start with one '[' per dimension. For example, "[[Ljava.lang.String;" gives
        // dims 2 and is stripped to java.lang.String, which is accepted. A primitive array such as
        // "[I" leaves a one-character element and passes.
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[') {
            dims++;
        }
        if (dims > 0) {
            String elem = name.substring(dims);
            if (elem.length() == 1) {
                return true;
            }
            if (!elem.startsWith("L") || !elem.endsWith(";")) {
                return false;
            }
            name = elem.substring(1, elem.length() - 1);
        }
        int dot = name.lastIndexOf('.');
        // Only an exact package match counts, so a class such as
        // java.util.concurrent.ConcurrentHashMap is rejected, while nested java.util classes like
        // HashMap$Node pass.
        String pkg = dot < 0 ? "" : name.substring(0, dot);
        return "java.lang".equals(pkg) || "java.util".equals(pkg);
    }

    // Waits until no other holder owns the lock for this id, then takes it.
    static void acquire(String id) {
        // Polls every 300 ms, with no timeout, until no entry exists for the id.
        for (; ; ) {
            synchronized (locks) {
                if (locks.get(id) == null) {
                    locks.put(id, lockMarker);
                    return;
                }
            }

            SystemClock.sleep(300);
        }
    }

    /**
     * Removes the entry no matter which thread acquired it.
     */
    static void release(String url) {
        synchronized (locks) {
            locks.remove(url);
        }
    }
}
