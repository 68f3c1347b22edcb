/*
 * Builds config sources. loadLocal parses a file right away with the spec's ValueStore; loadRemote
 * hands the URL and cache directory to RemoteCacheSource.
 */
package com.netease.nrtc.utility.config.remote;

import com.netease.nrtc.base.Trace;

import java.io.FileInputStream;
import java.io.IOException;

/** Builds config sources from a local file or a remote URL (cached in a directory). */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static BaseSource loadLocal(String path, SourceSpec spec) {
        BaseSource source = new BaseSource(spec);
        try (FileInputStream in = new FileInputStream(path)) {
            source.loadEntries(spec.store.parse(in));
        } catch (IOException e) {
            Trace.error("ConfigLoader", "load " + path + " failed: " + e.getMessage());
        }
        return source;
    }

    public static BaseSource loadRemote(String url, String dir, SourceSpec spec) {
        return new RemoteCacheSource(url, dir, spec);
    }
}
