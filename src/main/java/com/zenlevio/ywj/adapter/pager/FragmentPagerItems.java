/*
 * A PagerItems list of FragmentPagerItem entries, tied to the Context used to create their
 * fragments.
 */
package com.zenlevio.ywj.adapter.pager;

import android.content.Context;

public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

    public FragmentPagerItems(Context context) {
        super(context);
    }

}
