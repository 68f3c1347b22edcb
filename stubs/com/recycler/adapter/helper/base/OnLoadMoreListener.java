/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under a renamed package (not served):
 * RequestLoadMoreListener. */
package com.recycler.adapter.helper.base;

public interface OnLoadMoreListener extends com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
}
