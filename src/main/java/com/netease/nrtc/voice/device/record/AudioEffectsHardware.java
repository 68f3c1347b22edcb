/*
 * Attaches the platform echo canceller and noise suppressor to one recording session. The caller
 * sets aecEnabled and nsEnabled, then calls enable with the session id. The effects that were
 * created are kept in aec and ns.
 */
package com.netease.nrtc.voice.device.record;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.netease.nrtc.base.Trace;

/** The platform echo canceller and noise suppressor attached to a recording session. */
final class AudioEffectsHardware {
    boolean aecEnabled;
    boolean nsEnabled;
    AcousticEchoCanceler aec;
    NoiseSuppressor ns;

    /**
     * Each effect is made only when its flag is set and the platform reports it available. create
     * may still return null, so each is switched on only if it was actually made.
     */
    void enable(int audioSessionId) {
        if (aecEnabled && AcousticEchoCanceler.isAvailable()) {
            aec = AcousticEchoCanceler.create(audioSessionId);
            if (aec != null) {
                aec.setEnabled(true);
            }
        }
        if (nsEnabled && NoiseSuppressor.isAvailable()) {
            ns = NoiseSuppressor.create(audioSessionId);
            if (ns != null) {
                ns.setEnabled(true);
            }
        }
        // Logs which effects exist afterward, which may differ from the requested flags.
        Trace.info("AudioEffectsHardware", "enable aec:" + (aec != null) + " ns:" + (ns != null));
    }
}
