/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under a renamed package (not served):
 * BaseViewHolder (see com.chad.library.adapter.base.BaseViewHolder). */
package com.recycler.library.adapter.base;

import android.view.View;

import com.a.a.a.a.m;

public class RecyclerViewHolder extends m {
    public RecyclerViewHolder(View view) {
        super(view);
    }
}
