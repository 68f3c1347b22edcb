/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under its obfuscated package name (not served):
 * the adapter type its listeners name; the work is done in com.chad.library.adapter.base. */
package com.a.a.a.a;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder>
        extends com.chad.library.adapter.base.BaseQuickAdapter<T, K> {
    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }
}
