package com.netease.nrtc.utility.config.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** Reads a config document into key/value entries. */
public interface ValueStore {
    Map<String, Object> parse(InputStream in) throws IOException;
}
