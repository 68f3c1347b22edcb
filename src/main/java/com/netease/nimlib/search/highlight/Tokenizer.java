package com.netease.nimlib.search.highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a query into terms: runs of one character type, without the separator runs.
 */
public final class Tokenizer {
    /**
     * 0: a word character (letter or digit outside the CJK blocks), matched only at a word start;
     * 1: a CJK letter, matched anywhere; 2: a separator (space, punctuation).
     */
    public int getCharType(char c) {
        if (!Character.isLetterOrDigit(c)) {
            return 2;
        }
        return c < 0x2E80 ? 0 : 1;
    }

    public List<String> tokenize(String text, boolean isMessageExist) {
        List<String> terms = new ArrayList<>();
        int start = 0;
        for (int i = 1; i <= text.length(); i++) {
            int type = getCharType(text.charAt(start));
            if (i == text.length() || getCharType(text.charAt(i)) != type) {
                if (type != 2) {
                    terms.add(text.substring(start, i));
                }
                start = i;
            }
        }
        return terms;
    }
}
