/*
 * Finds where the terms of a keyword occur in a source string, ignoring case, and returns them as
 * inclusive character ranges merged so that no two touch or overlap. The shared Tokenizer splits
 * the lowercased keyword into terms. Each term is searched across the whole lowercased source.
 * merge then folds the raw hits together, sorts them with MatchRangeComparator and joins
 * neighbours.
 */
package com.netease.nimlib.search.highlight;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class HighlightMatcher {
    public static ArrayList<MatchRange> match(String source, String keyword, boolean isMessageExist) {
        ArrayList<MatchRange> indicesMatched = new ArrayList<>();
        // A null or empty source or keyword returns an empty list rather than null.
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(keyword)) {
            String sourceLower = source.toLowerCase(Locale.CHINA);
            String keywordLower = keyword.toLowerCase(Locale.CHINA);
            List<String> terms = TokenizerHolder.instance.tokenize(keywordLower, isMessageExist);
            for (String term : terms) {
                int termType = TokenizerHolder.instance.getCharType(term.charAt(0));
                int offset = -1;
                // The search restarts one character after each hit, so overlapping occurrences are
                // all found: "aa" in "aaa" yields 0..1 and 1..2.
                while ((offset = sourceLower.indexOf(term, offset + 1)) != -1) {
                    // a type-0 term is skipped where it continues a run of the same character type
                    if (termType == 0) {
                        if (offset > 0 && termType == TokenizerHolder.instance.getCharType(sourceLower.charAt(offset - 1))) {
                            continue;
                        }
                    }
                    // The end is inclusive: a three-character term at offset 4 gives 4..6.
                    indicesMatched.add(new MatchRange(offset, offset + term.length() - 1));
                }
            }
            indicesMatched = merge(indicesMatched);
        }
        return indicesMatched;
    }

    /**
     * The first pass folds each range into the first overlapping one; after sorting, the second
     * pass joins neighbours that touch or overlap.
     */
    private static ArrayList<MatchRange> merge(ArrayList<MatchRange> items) {
        ArrayList<MatchRange> mergeItems = new ArrayList<>(items.size());
        for (MatchRange item : items) {
            boolean isMerged = false;
            for (Iterator<MatchRange> iterator = mergeItems.iterator(); iterator.hasNext(); ) {
                MatchRange mergeItem = iterator.next();
                MatchRange first = (item.start <= mergeItem.start) ? item : mergeItem;
                MatchRange second = (first == item) ? mergeItem : item;
                // Ranges that only touch stay apart in this pass: 1..2 and 3..4 remain separate
                // until the second pass, while 1..4 and 3..5 fold into 1..5.
                if (first.end < second.start) {
                    continue;
                }
                // This widens an existing element of mergeItems in place, and the item itself is
                // then dropped.
                mergeItem.start = Math.min(item.start, mergeItem.start);
                mergeItem.end = Math.max(item.end, mergeItem.end);
                isMerged = true;
                break;
            }
            if (!isMerged) {
                mergeItems.add(item);
            }
        }
        Collections.sort(mergeItems, new MatchRangeComparator());
        ArrayList<MatchRange> result = new ArrayList<>(mergeItems.size());
        if (mergeItems.size() <= 1) {
            result.addAll(mergeItems);
        } else {
            // The first sorted element is reused and mutated as the running interval, while every
            // range added to result is a fresh copy.
            MatchRange interval = mergeItems.get(0);
            int row = 1;
            while (row < mergeItems.size()) {
                MatchRange other = mergeItems.get(row);
                // Touching or overlapping ranges join: 2..4 then 5..7 become 2..7. A gap emits the
                // current range and starts a new one.
                if (other.start <= interval.end + 1) {
                    interval.end = Math.max(interval.end, other.end);
                } else {
                    result.add(new MatchRange(interval.start, interval.end));
                    interval.start = other.start;
                    interval.end = other.end;
                }
                // On the last element the current interval is emitted once, whether that element
                // was joined or started a new interval.
                if (row == mergeItems.size() - 1) {
                    result.add(new MatchRange(interval.start, interval.end));
                }
                row++;
            }
        }
        return result;
    }
}
