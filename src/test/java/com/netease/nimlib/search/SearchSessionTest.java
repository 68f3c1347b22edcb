/*
 * SearchSession forwards search, seekTo, pause and resume to the SearchIndex set with setSession.
 * While no index is set, or after it is cleared with null, those calls are dropped and isReady
 * reports false.
 */
package com.netease.nimlib.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.index.SearchIndex;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchSessionTest {
    @Test
    public void forwardsToTheIndexAndDoesNothingWithout() {
        final List<String> calls = new ArrayList<>();
        SearchIndex index = new SearchIndex() {
            public void seekTo(long time) { calls.add("seekTo " + time); }
            public void search(SessionTypeEnum type, String id) { calls.add("search " + type + " " + id); }
            public void pause() { calls.add("pause"); }
            public void resume() { calls.add("resume"); }
        };
        SearchSession s = new SearchSession();
        // This search happens before any index is set, so "search P2P a" must not appear in the
        // recorded calls.
        s.search(SessionTypeEnum.P2P, "a");
        assertFalse(s.isReady());
        s.setSession(index);
        assertTrue(s.isReady());
        s.search(SessionTypeEnum.P2P, "acc1");
        s.seekTo(123L);
        s.pause();
        s.resume();
        s.setSession(null);
        // The index was cleared just before this, so this pause is dropped and the list ends with
        // a single "pause".
        s.pause();
        assertEquals(Arrays.asList("search P2P acc1", "seekTo 123", "pause", "resume"), calls);
    }
}
