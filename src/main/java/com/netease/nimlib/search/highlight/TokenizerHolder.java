/*
 * Holds the shared Tokenizer that HighlightMatcher uses for terms and character types.
 */
package com.netease.nimlib.search.highlight;

public final class TokenizerHolder {
    public static final Tokenizer instance = new Tokenizer();
}
