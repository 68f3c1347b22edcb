/*
 * Shows a paged list of CMS articles for one channel in a pull-to-refresh RecyclerView and opens a
 * tapped article in WebViewActivity. getNewData reloads from page 1 and replaces the adapter's
 * data. loadMoreData fetches the page after mCurrentPage when the adapter asks for more, and
 * appends it. Both hand the reply to the UI thread and update the shared paging fields from it.
 * mRefreshCount links the two: a page reply whose captured count no longer matches is dropped, so
 * a page started before a reload never appends to the reloaded list.
 */
package com.zenlevio.ywj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.adapter.HotNewsAdapter;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.CmsApi;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.ArticleEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;
import com.zenlevio.ywj.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门资讯
 */
public class HotNewsFragment extends BaseFragment {
    private static final String TAG = "NewsFragment";
    /**
     * 下拉刷新布局
     */
    SwipeRefreshLayout mSwiperefreshlayout;

    /**
     * 列表
     */
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 列表数据适配器
     */
    HotNewsAdapter mRefreshRecyclerAdapter;
    /**
     * 最后一个可见的item的位置
     */
    private int mLastVisibleItem;


    /**
     * Channel id, read from the "channelid" argument in initData and sent with every page request.
     */
    private String mChannelid;

    /**
     * The page last loaded. loadMoreData asks for mCurrentPage + 1, so after a reply reporting
     * page 2 the next request is page 3.
     */
    int mCurrentPage = 1;
    int mTotalPages = 1;
    /**
     * 每页数量
     */
    int mPageSize = 10;

    /**
     * 列表
     */
    List<ArticleEntity.DataBean> datas;

    /**
     * Counts reloads from page 1, so a page reply started before the latest reload can be told apart.
     */
    private int mRefreshCount;

    public static HotNewsFragment createInstance() {
        return new HotNewsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_hotnews_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initView() {

        datas = new ArrayList<>();

        mSwiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_hotnews_swiperefreshlayout);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.fragment_hotnews_recyclerview);

        mSwiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner's end offset is 24dp converted to pixels with the screen density, for
        // example 48 px at density 2.0.
        mSwiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));


        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRefreshRecyclerAdapter = new HotNewsAdapter();
        mRecyclerview.setAdapter(mRefreshRecyclerAdapter);

        // Shows the spinner at once, before initData sends the first request; every reply path in
        // getNewData turns it off.
        mSwiperefreshlayout.setRefreshing(true);

        notDataView = getActivity().getLayoutInflater().inflate(R.layout.adapter_empty_view,
                (ViewGroup) mRecyclerview.getParent(), false);

        // The empty placeholder and the error placeholder both retry by reloading from page 1.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNewData();
            }
        });


        errorView = getActivity().getLayoutInflater().inflate(R.layout.adapter_error_view,
                (ViewGroup) mRecyclerview.getParent(), false);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNewData();
            }
        });

        mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug(TAG, "invoke onRefresh...");
                getNewData();
            }
        });

        mRefreshRecyclerAdapter.setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the one last reported, not a separate counter, so after
                // a reload sets mCurrentPage from its reply, paging continues from there.
                loadMoreData(mCurrentPage + 1);
            }
        });
    }

    @Override
    protected void initData() {
        // Read before getNewData, which sends the channel id with the first request.
        mChannelid = getArguments().getString("channelid");

        getNewData();
    }

    @Override
    protected void initEvent() {

        mRefreshRecyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The URL is the CommonUtils.getDefault() base followed by the article path and
                // the row's id; id 42 gives base + "/cms/article/get?id=42".
                String url = CommonUtils.getDefault() + "/cms/article/get?id=" + datas.get(position).getId();
                toActivity(WebViewActivity.newIntent(context, datas.get(position).getTitle(), url));
            }
        });

    }

    final void getNewData() {
        // Paging stays off while page 1 reloads, and both reply paths switch it back on, so an
        // adapter request for more cannot run during the reload.
        mRefreshRecyclerAdapter.setEnableLoadMore(false);
        mRefreshRecyclerAdapter.setEmptyView(R.layout.adapter_loading_view,
                (ViewGroup) mRecyclerview.getParent());

        // 开始加载，或者加载中状态
        CmsApi.getArticleList(1, mPageSize, mChannelid, new ApiCallback<ArticleEntity>() {

            @Override
            public void onCompleted(final ArticleEntity articleEntity) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshRecyclerAdapter.setEnableLoadMore(true);
                            mSwiperefreshlayout.setRefreshing(false);
                            if (articleEntity != null) {
                                // Paging state comes from the reply rather than being reset
                                // locally, so the next loadMoreData asks for the page after the
                                // one the server reported.
                                mCurrentPage = articleEntity.getCurrentPage();
                                mTotalPages = articleEntity.getAllPage();
                                mPageSize = articleEntity.getPageSize();
                                datas = articleEntity.getData();
                                // Bumped only when a non-null reload reply is applied; page
                                // replies captured under the old value are then discarded.
                                mRefreshCount++;
                                mRefreshRecyclerAdapter.setNewData(datas);
                                // A first page shorter than the page size means no further pages.
                                // With mPageSize 10, a reply of 7 rows calls loadMoreEnd(true),
                                // while 10 rows leave paging open. A null data list takes the
                                // loadMoreComplete branch.
                                if (datas != null && datas.size() < mPageSize) {
                                    mRefreshRecyclerAdapter.loadMoreEnd(true);
                                } else {
                                    mRefreshRecyclerAdapter.loadMoreComplete();
                                }
                            } else {
                                // A reply that completes with no entity still shows the retry
                                // error view.
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String code, final String message) {
                if (getActivity() != null) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshRecyclerAdapter.setEnableLoadMore(true);
                            mRefreshRecyclerAdapter.setEmptyView(errorView);
                            mSwiperefreshlayout.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }

    final void loadMoreData(final int currentPage) {
        // Captured before the request so the reply can compare it with the count current when it
        // arrives.
        final int refreshCount = mRefreshCount;
        mRefreshRecyclerAdapter.setEmptyView(R.layout.adapter_loading_view,
                (ViewGroup) mRecyclerview.getParent());

        // 开始加载，或者加载中状态
        CmsApi.getArticleList(currentPage, mPageSize, mChannelid, new ApiCallback<ArticleEntity>() {

            @Override
            public void onCompleted(final ArticleEntity articleEntity) {
                if (getActivity() != null) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A page requested before the latest reload belongs to the old list.
                            if (refreshCount != mRefreshCount) {
                                return;
                            }
                            mSwiperefreshlayout.setRefreshing(false);
                            if (articleEntity != null) {
                                // Rows are appended and the paging fields advanced only when at
                                // least one row arrives. An empty or null page ends paging and
                                // sets the no-data view instead.
                                if (articleEntity.getData() != null && articleEntity.getData().size() > 0) {
                                    mCurrentPage = articleEntity.getCurrentPage();
                                    mTotalPages = articleEntity.getAllPage();
                                    mPageSize = articleEntity.getPageSize();
                                    mRefreshRecyclerAdapter.addData(articleEntity.getData());
                                    mRefreshRecyclerAdapter.loadMoreComplete();
                                } else {
                                    mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                    mRefreshRecyclerAdapter.loadMoreEnd();
                                }

                            } else {
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                                mRefreshRecyclerAdapter.loadMoreFail();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String code, final String message) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure, the error view is set and the page load is marked
                            // failed; rows already in the adapter are not touched here.
                            mRefreshRecyclerAdapter.setEmptyView(errorView);
                            mRefreshRecyclerAdapter.loadMoreFail();
                            mSwiperefreshlayout.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }

}
