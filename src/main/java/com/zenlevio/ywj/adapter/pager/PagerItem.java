/*
 * Immutable base for one pager page, holding the text returned as the page title and the value
 * returned as the page width fraction.
 */
package com.zenlevio.ywj.adapter.pager;

public abstract class PagerItem {

    private final CharSequence title;
    private final float width;

    protected PagerItem(CharSequence title, float width) {
        this.title = title;
        this.width = width;
    }

    public CharSequence getTitle() {
        return title;
    }

    public float getWidth() {
        return width;
    }


}
