package com.netease.nimlib.search.highlight;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightMatcherTest {
    @Test
    public void rangesOfTheQueryTermsAtWordStarts() {
        StringBuilder s = new StringBuilder();
        for (MatchRange r : HighlightMatcher.match("Hello world, HELLO there; shello 你好世界", "hello, wor 世界", true)) {
            s.append(r.start).append("..").append(r.end).append(' ');
        }
        // "shello" is no word start; "hello" + " " + "wor" do not touch, so they stay apart
        assertEquals("0..4 6..8 13..17 35..36 ", s.toString());
    }
}
