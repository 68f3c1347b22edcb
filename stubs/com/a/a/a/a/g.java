/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under its obfuscated package name (not served):
 * OnItemChildClickListener, taking the adapter as a_2. */
package com.a.a.a.a;

import android.view.View;

public interface g extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    void onItemChildClick(a_2 adapter, View view, int position);

    @Override
    default void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        onItemChildClick((a_2) adapter, view, position);
    }
}
