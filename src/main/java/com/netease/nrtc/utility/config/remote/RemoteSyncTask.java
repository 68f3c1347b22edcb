/*
 * Runs on its own thread to refresh the on-disk cache for a RemoteCacheSource URL while holding
 * the owner's per-URL lock. It skips the download when the cache file exists and is younger than
 * the owner's TTL. Otherwise it sends a conditional HTTP request using the lastModified and ETag
 * read from the old cache. A 200 response is parsed by the owner's ValueStore and written back in
 * the format RemoteCacheSource reads at construction. Each return and each caught failure releases
 * the lock.
 */
package com.netease.nrtc.utility.config.remote;

import com.netease.nrtc.base.IoUtil;
import com.netease.nrtc.base.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class RemoteSyncTask implements Runnable {
    final long cacheTime;
    final String etag;
    final File file;
    final RemoteCacheSource owner;

    RemoteSyncTask(RemoteCacheSource owner, File file, long lastModified, String lastETag) {
        this.owner = owner;
        this.file = file;
        cacheTime = lastModified;
        etag = lastETag;
    }

    @Override
    public final void run() {
        RemoteCacheSource.acquire(owner.url);

        boolean record = false;
        // A missing cache always triggers a sync. With a TTL of zero or less, an existing file
        // never does.
        if (!file.exists() || !file.isFile()) {
            record = true;
        } else if (owner.ttlMillis > 0) {
            long ts = file.lastModified();
            // For example, a file written 20 minutes ago gives 1,200,000 >= 900,000 against the
            // 15-minute TTL, so it syncs.
            if (System.currentTimeMillis() - ts >= owner.ttlMillis) {
                record = true;
            }
        }

        if (!record) {
            RemoteCacheSource.release(owner.url);
            return;
        }

        Trace.info("RemoteCompat", "start sync remote config: " + owner.url);
        HttpURLConnection connection = null;
        ObjectOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(owner.url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // cacheTime is 0 when no cache was read. With a cache, these validators let the server
            // answer 304.
            connection.setIfModifiedSince(cacheTime);
            if (etag != null && etag.length() > 0) {
                connection.setRequestProperty("If-None-Match", etag);
            }
            int code = connection.getResponseCode();
            // A 304 or an error leaves the file and its modification time unchanged, so the next
            // run still finds it stale and asks again.
            if (code != HttpURLConnection.HTTP_OK) {
                if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    Trace.info("RemoteCompat", "finish sync remote config: not modified");
                } else {
                    Trace.info("RemoteCompat", "finish sync remote config: error->" + code);
                }
                RemoteCacheSource.release(owner.url);
                return;
            }
            // Parsing happens before the old file is deleted, so a parse that throws leaves the
            // previous cache in place.
            Map<String, Object> entries = owner.store.parse(connection.getInputStream());
            connection.disconnect();
            if (file.exists()) {
                // If the old file can't be removed, nothing is written and the previous cache
                // stays.
                if (!file.delete()) {
                    Trace.info("RemoteCompat", "finish sync remote config: flush error");
                    RemoteCacheSource.release(owner.url);
                    return;
                }
            }
            out = new ObjectOutputStream(new FileOutputStream(file));
            // This is the order RemoteCacheSource reads back. A missing ETag is stored as an empty
            // string, which the length check above treats as absent.
            out.writeLong(connection.getLastModified());
            String etag = connection.getHeaderField("ETag");
            out.writeUTF(etag == null ? "" : etag);
            out.writeObject(entries);
            out.flush();
            Trace.info("RemoteCompat", "finish sync remote config: updated");
        } catch (IOException | RuntimeException exc) {
            exc.printStackTrace();
            Trace.error("RemoteCompat", "sync remote config file error: " + exc.getMessage());
        } finally {
            IoUtil.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        RemoteCacheSource.release(owner.url);
    }
}
