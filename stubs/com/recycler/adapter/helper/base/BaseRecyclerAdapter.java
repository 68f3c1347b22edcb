/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under a renamed package (not served):
 * BaseQuickAdapter (see com.library.recycler.adapter.base.BaseRecyclerAdapter). */
package com.recycler.adapter.helper.base;

import com.recycler.library.adapter.base.RecyclerViewHolder;

public abstract class BaseRecyclerAdapter<T, K extends RecyclerViewHolder>
        extends com.library.recycler.adapter.base.BaseRecyclerAdapter<T, K> {
    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }
}
