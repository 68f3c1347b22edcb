/*
 * Parses a full channel join reply and a refused one with ServerConfig and checks the fields read
 * from each. The full reply covers the id and token, the TURN and proxy address lists, the bitrate
 * rules per network, the p2p flag and the record flag. The refused reply checks that desc is kept
 * and no token is set.
 */
package com.netease.nrtc.engine.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    @Test
    public void joinReplyIsParsedAndRefusalGivesDescription() throws Exception {
        ServerConfig c = new ServerConfig("{\"code\":200,\"cid\":42,\"token\":\"t1\",\"ips\":{\"turnaddrs\":[[\"127.0.0.1:3478\"],[]],"
                + "\"proxyaddrs\":[\"p:1\"]},\"config\":{\"video\":[{\"op\":\"upper\",\"rate\":600,\"net\":\"wifi\"}],"
                + "\"audio\":[{\"op\":\"force\",\"rate\":20,\"net\":\"4g\"}],\"net\":{\"p2p\":true,\"record\":true}}}");
        assertEquals(42, c.cid);
        assertEquals("t1", c.token);
        // The reply lists two TURN groups, but the empty second one is not counted, leaving one.
        assertEquals(1, c.turnAddrs.size());
        assertEquals("p:1", c.proxyAddrs.get(0));
        // Per these assertions, op "upper" parses to operation 1 and op "force" to 0, and the rate
        // is stored unchanged as 600.
        assertEquals(1, c.videoOptionalParam.bitrateWifi.operation);
        assertEquals(600, c.videoOptionalParam.bitrateWifi.value);
        assertEquals(0, c.audioOptionalParam.bitrate4G.operation);
        assertTrue(c.netOptionalParam.p2p.enable);
        assertTrue(c.record);

        // A refusal carries only a code and desc, so token stays null.
        ServerConfig refused = new ServerConfig("{\"code\":417,\"desc\":\"channel full\"}");
        assertEquals("channel full", refused.desc);
        assertNull(refused.token);
    }
}
