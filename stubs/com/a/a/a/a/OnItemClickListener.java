/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under its obfuscated package name (not served):
 * OnItemClickListener, taking the adapter as BaseQuickAdapter. */
package com.a.a.a.a;

import android.view.View;

public interface OnItemClickListener extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    default void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        onItemClick((BaseQuickAdapter) adapter, view, position);
    }
}
