package com.netease.nimlib.search.highlight;

import java.util.Comparator;

/**
 * Orders ranges by start, then by end.
 */
final class MatchRangeComparator implements Comparator<MatchRange> {
    @Override
    public int compare(MatchRange a, MatchRange b) {
        return a.start != b.start ? Integer.compare(a.start, b.start) : Integer.compare(a.end, b.end);
    }
}
