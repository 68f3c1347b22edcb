package com.netease.nrtc.utility.config.parser;

import com.netease.nrtc.utility.json.JsonMapParser;
import com.netease.nrtc.utility.json.ValueVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** A JSON config whose root keys are device tags; the tags' objects merge in order. */
public final class DefaultStore implements ValueStore {
    private final List<String> tags;
    private final ValueVerifier verifier;

    public DefaultStore(List<String> tags, ValueVerifier verifier) {
        this.tags = tags;
        this.verifier = verifier;
    }

    @Override
    public Map<String, Object> parse(InputStream in) throws IOException {
        return new JsonMapParser(tags, verifier).parseStream(in);
    }
}
