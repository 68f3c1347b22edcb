/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under a renamed package (not served):
 * RequestLoadMoreListener. */
package com.library.recycler.adapter.base;

public interface OnLoadMoreListener extends com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
}
