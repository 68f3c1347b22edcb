/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under its obfuscated package name (not served):
 * OnItemChildClickListener, taking the adapter as BaseQuickAdapter. */
package com.a.a.a.a;

import android.view.View;

public interface OnItemChildClickListener extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    default void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        onItemChildClick((BaseQuickAdapter) adapter, view, position);
    }
}
