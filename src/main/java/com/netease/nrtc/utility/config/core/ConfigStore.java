/*
 * Keeps its sources sorted by priority and answers each lookup from the first source that holds
 * the key. Values are never merged across sources. Every method locks on the store, so adding and
 * reading sources may happen on different threads.
 */
package com.netease.nrtc.utility.config.core;

import com.netease.nrtc.utility.config.remote.BaseSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Config values from several sources. A source with a lower priority number wins; among equal
 * priorities the one added last wins.
 */
public final class ConfigStore {
    private final List<BaseSource> sources = new ArrayList<>();

    public synchronized void addSource(BaseSource source) {
        int i = 0;
        // Stops at the first source whose priority is not smaller, so the new source goes ahead of
        // equal ones; priorities [1, 2, 2] plus a new 2 insert it at index 1.
        while (i < sources.size() && sources.get(i).spec.priority < source.spec.priority) {
            i++;
        }
        sources.add(i, source);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        for (BaseSource source : sources) {
            // Tests contains rather than a null get, so a key mapped to null in a higher-ranked
            // source still hides lower sources and returns null.
            if (source.contains(key)) {
                // Unchecked cast: a wrong T surfaces as a ClassCastException at the caller's
                // assignment, not here.
                return (T) source.get(key);
            }
        }
        return null;
    }

    public synchronized <T> List<T> getList(String key) {
        // Only narrows the generic type and does no conversion, so a stored non-list value fails
        // at the caller.
        return get(key);
    }

    public synchronized boolean contains(String key) {
        for (BaseSource source : sources) {
            if (source.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
