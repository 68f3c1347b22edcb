/*
 * Holds one HighlightMatcher instance shared through a static field.
 */
package com.netease.nimlib.search.highlight;

public final class HighlightMatcherHolder {
    public static final HighlightMatcher instance = new HighlightMatcher();
}
