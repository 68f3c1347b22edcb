package com.netease.nimlib.search.highlight;

/**
 * An inclusive range start..end of matched characters.
 */
public final class MatchRange {
    public int start;
    public int end;

    public MatchRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
