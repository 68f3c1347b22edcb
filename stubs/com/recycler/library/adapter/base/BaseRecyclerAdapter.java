/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under a renamed package (not served):
 * BaseQuickAdapter (see com.library.recycler.adapter.base.BaseRecyclerAdapter). */
package com.recycler.library.adapter.base;

public abstract class BaseRecyclerAdapter<T, K extends RecyclerViewHolder>
        extends com.recycler.adapter.helper.base.BaseRecyclerAdapter<T, K> {
    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }
}
