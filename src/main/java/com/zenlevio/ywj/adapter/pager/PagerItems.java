/*
 * An ArrayList of pager items that also carries a Context, which FragmentPagerItemAdapter passes
 * on when it instantiates each fragment.
 */
package com.zenlevio.ywj.adapter.pager;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItems<T extends PagerItem> extends ArrayList<T> {

    private final Context context;

    protected PagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

}
