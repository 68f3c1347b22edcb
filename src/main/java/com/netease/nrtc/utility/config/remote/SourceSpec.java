package com.netease.nrtc.utility.config.remote;

import com.netease.nrtc.utility.config.parser.ValueStore;

/** A config source's name, priority (lower wins) and parser. */
public final class SourceSpec {
    public final String name;
    public final int priority;
    public final ValueStore store;

    public SourceSpec(String name, int priority, ValueStore store) {
        this.name = name;
        this.priority = priority;
        this.store = store;
    }
}
