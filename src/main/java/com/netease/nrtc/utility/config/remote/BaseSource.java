/*
 * Wraps one map of entries behind synchronized methods. loadEntries fills the map, and ConfigStore
 * reads it through contains and get.
 */
package com.netease.nrtc.utility.config.remote;

import java.util.HashMap;
import java.util.Map;

/** The entries one config source holds. */
public class BaseSource {
    public final SourceSpec spec;
    private final Map<String, Object> entries = new HashMap<>();

    public BaseSource(SourceSpec spec) {
        this.spec = spec;
    }

    protected synchronized void loadEntries(Map<String, Object> values) {
        if (values != null) {
            // putAll merges, so a repeated load overwrites matching keys and keeps the rest; a
            // null map is ignored.
            entries.putAll(values);
        }
    }

    public synchronized boolean contains(String key) {
        return entries.containsKey(key);
    }

    public synchronized Object get(String key) {
        return entries.get(key);
    }
}
