/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under a renamed package (not served):
 * BaseQuickAdapter with readable names, rows bound through convert; the work is done in
 * com.chad.library.adapter.base. */
package com.library.recycler.adapter.base;

import android.view.View;

import com.a.a.a.a.a_2;
import com.recycler.library.adapter.base.RecyclerViewHolder;

public abstract class BaseRecyclerAdapter<T, K extends RecyclerViewHolder> extends a_2<T, K> {
    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected abstract void convert(K helper, T item);

    @Override
    protected void a(K helper, T item) {
        convert(helper, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new RecyclerViewHolder(view);
    }
}
