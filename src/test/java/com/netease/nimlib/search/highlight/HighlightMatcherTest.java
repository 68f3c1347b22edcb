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

        s.setLength(0);
        // 一二 is 0..1 and 五六 4..5; 二三四五 (1..4) joins both into one highlight
        for (MatchRange r : HighlightMatcher.match("一二三四五六七", "一二 五六 二三四五", true)) {
            s.append(r.start).append("..").append(r.end).append(' ');
        }
        assertEquals("0..5 ", s.toString());
    }
}
