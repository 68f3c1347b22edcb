/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under its obfuscated package name (not served):
 * RequestLoadMoreListener. */
package com.a.a.a.a;

public interface RequestLoadMoreListener extends com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
}
