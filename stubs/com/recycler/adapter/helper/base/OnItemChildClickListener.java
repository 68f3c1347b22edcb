/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under a renamed package (not served):
 * OnItemChildClickListener, taking the adapter as this package's BaseRecyclerAdapter. */
package com.recycler.adapter.helper.base;

import android.view.View;

public interface OnItemChildClickListener extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);

    @Override
    default void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        onItemChildClick((BaseRecyclerAdapter) adapter, view, position);
    }
}
