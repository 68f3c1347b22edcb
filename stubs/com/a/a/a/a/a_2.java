/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under its obfuscated package name (not served):
 * BaseQuickAdapter with its obfuscated member names, handing on to the readable ones. */
package com.a.a.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;

public abstract class a_2<T, K extends m> extends BaseQuickAdapter<T, K> {
    /** mContext. */
    protected Context b;

    public a_2(int layoutResId) {
        super(layoutResId);
    }

    /** convert. */
    protected abstract void a(K helper, T item);

    @Override
    protected void convert(K helper, T item) {
        b = mContext;
        a(helper, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new m(view);
    }

    public void a(List<T> data) {
        setNewData(data);
    }

    public void a(Collection<? extends T> data) {
        addData(data);
    }

    public void a(boolean gone) {
        loadMoreEnd(gone);
    }

    public void b(boolean enable) {
        setEnableLoadMore(enable);
    }

    public void b(View emptyView) {
        setEmptyView(emptyView);
    }

    public void a(int layoutResId, ViewGroup parent) {
        setEmptyView(layoutResId, parent);
    }

    public void f() {
        loadMoreEnd();
    }

    public void g() {
        loadMoreComplete();
    }

    public void h() {
        loadMoreFail();
    }

    public void a(j listener) {
        setOnLoadMoreListener(listener);
    }

    public void a(h listener) {
        setOnItemClickListener(listener);
    }

    public void a(g listener) {
        setOnItemChildClickListener(listener);
    }
}
