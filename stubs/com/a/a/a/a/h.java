/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under its obfuscated package name (not served):
 * OnItemClickListener, taking the adapter as a_2. */
package com.a.a.a.a;

import android.view.View;

public interface h extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    void onItemClick(a_2 adapter, View view, int position);

    @Override
    default void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        onItemClick((a_2) adapter, view, position);
    }
}
