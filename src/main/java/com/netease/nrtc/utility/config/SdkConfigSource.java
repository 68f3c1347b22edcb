package com.netease.nrtc.utility.config;

import com.netease.nrtc.utility.config.remote.BaseSource;
import com.netease.nrtc.utility.config.remote.SourceSpec;

/** The source for values the SDK itself sets. */
final class SdkConfigSource extends BaseSource {
    SdkConfigSource(SourceSpec spec) {
        super(spec);
    }
}
