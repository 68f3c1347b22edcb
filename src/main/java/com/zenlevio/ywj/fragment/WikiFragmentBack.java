/*
 * Shows a paged list of disease items for one channel, whose id comes from the fragment arguments,
 * and opens a web page for an item when its child view is tapped. First load, pull-to-refresh and
 * taps on the empty or error view all go through getDatas(1), which replaces the list. The
 * adapter's load-more callback runs loadMoreData, which asks for mCurrentPage + 1 and appends.
 * Both paths take their paging values from the server's response. mRefreshCount is a generation
 * counter: each page-1 request raises it, and a load-more result is dropped if a refresh started
 * after it. All callbacks post to the UI thread and do nothing once the fragment is detached.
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
import com.zenlevio.ywj.adapter.WikiListAdapter;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.CmsApi;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.decoration.DividerItemDecoration;
import com.zenlevio.ywj.entity.DiseaseItemEntity;
import com.zenlevio.ywj.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WikiFragmentBack extends BaseFragment {
    private static final String TAG = "WikiFragmentBack";

    SwipeRefreshLayout mSwiperefreshlayout;
    private RecyclerView mRecyclerview;
    WikiListAdapter mRefreshRecyclerAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    //第几页
    int mCurrentPage = 1;
    //一共有多少页
    int mTotalPages = 1;
    //每页展示的条数
    int mPageSize = 10;

    //当先是第几个可以用户看到的item
    private int mLastVisibleItem;

    //文章分类
    private String mChannelid = "0";


    //用来装载文章信息
    List<DiseaseItemEntity.DataBean> datas;

    //第一页请求的次数，用来丢弃之前发出的加载更多结果
    private int mRefreshCount;

    public static WikiFragmentBack createInstance() {
        WikiFragmentBack fragment = new WikiFragmentBack();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_wiki_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initView() {

        // The channel id has to be read before any request, because every request sends it.
        getIntentInfo();
        datas = new ArrayList<>();

        mSwiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.fragment_wiki_swiperefreshlayout);
        mRecyclerview = (RecyclerView) findViewById(R.id.fragment_wiki_recyclerview);



        //下拉刷新的颜色
        mSwiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Converts 24 dp to pixels with the screen density, e.g. 48 px at density 2, as the
        // spinner's end offset.
        mSwiperefreshlayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        mRefreshRecyclerAdapter = new WikiListAdapter();
        mRecyclerview.setAdapter(mRefreshRecyclerAdapter);

        // The spinner shows at once for the first load; each callback of getDatas turns it off.
        mSwiperefreshlayout.setRefreshing(true);

        //自定义添加一个emptyView
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.adapter_empty_view, (ViewGroup) mRecyclerview.getParent(), false);
        // The empty view and the error view are inflated once and reused; tapping either one
        // reloads page 1.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        //自定义添加一个errorView
        errorView = getActivity().getLayoutInflater().inflate(R.layout.adapter_error_view, (ViewGroup) mRecyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug(TAG, "invoke onRefresh...");
                initData();
            }
        });


        // The adapter calls this only while load-more is enabled, which getDatas turns off for the
        // length of a page-1 request.
        mRefreshRecyclerAdapter.setOnLoadMoreListener(new RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }

        });

        mRefreshRecyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转WEB
                String url = CommonUtils.getDefault() + "/disease/info/get?id=" + datas.get(position).getId();
                // The URL is the CommonUtils.getDefault() base plus the path and the item id, e.g.
                // id 42 gives base + "/disease/info/get?id=42"; position indexes datas, so datas
                // must match what the adapter shows.
                toActivity(WebViewActivity.newIntent(WikiFragmentBack.this.context, datas.get(position).getName(), url));
            }
        });

    }

    @Override
    protected void initData() {
            // Always asks for page 1, so a reload replaces the list instead of adding to it.
            getDatas(1);
    }

    private void getIntentInfo() {
        // getArguments() must carry an "id" string; it is sent unchanged as the channel in every
        // request.
        mChannelid = getArguments().getString("id");
    }


    @Override
    protected void initEvent() {

    }

    /**
     * Starts a page-1 request and, on the UI thread, either replaces the list, shows the empty
     * view or shows the error view.
     */
    private void  getDatas(final int currentPage) {

        // Stops a load-more request from starting while page 1 is being fetched; both callbacks
        // turn it back on.
        mRefreshRecyclerAdapter.setEnableLoadMore(false);
        // Raising the generation here makes any load-more result that is still pending stale;
        // loadMoreData checks for this.
        mRefreshCount++;
        // The loading layout is the empty view, so it shows only while the list has no items.
        mRefreshRecyclerAdapter.setEmptyView(R.layout.adapter_loading_view, (ViewGroup) mRecyclerview.getParent());


        CmsApi.getDiseaseList(currentPage, mPageSize, mChannelid, "", new ApiCallback<DiseaseItemEntity>() {

            @Override
            public void onCompleted(final DiseaseItemEntity responseInfo) {

                // The fragment may be detached by the time the response arrives; runOnUiThread
                // needs a live Activity.
                if(getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mRefreshRecyclerAdapter.setEnableLoadMore(true);
                        mSwiperefreshlayout.setRefreshing(false);
                        if (responseInfo != null) {
                            // The server's paging overwrites the local values, so the next
                            // load-more asks for its currentPage + 1 using its page size.
                            mCurrentPage = responseInfo.getCurrentPage();
                            mTotalPages = responseInfo.getAllPage();
                            mPageSize = responseInfo.getPageSize();
                            datas = responseInfo.getData();
                            // With a page size of 10, a 7-item page ends load-more, while a
                            // 10-item page completes it and the next scroll asks for page 2.
                            if (datas.size() > 0) {
                                mRefreshRecyclerAdapter.setNewData(datas);
                                //不足一页时说明没有更多数据
                                if(datas.size() < mPageSize) {
                                    mRefreshRecyclerAdapter.loadMoreEnd(true);
                                } else
                                    mRefreshRecyclerAdapter.loadMoreComplete();
                            } else {
                                // An empty first page clears the list and shows the tappable empty
                                // view; load-more is ended so it does not ask for page 2.
                                mRefreshRecyclerAdapter.setNewData(datas);
                                mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                mRefreshRecyclerAdapter.loadMoreEnd(true);
                            }
                        } else {
                            // A null response shows the error view; the spinner has already been
                            // stopped above.
                            mRefreshRecyclerAdapter.setEmptyView(errorView);
                        }
                    }
                });

            }


            @Override
            public void onFailure(String code, String msg) {

                if(getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshRecyclerAdapter.setEnableLoadMore(true);
                        // The list is left as it was; the error view only shows if it has no
                        // items, and tapping it reloads page 1.
                        mRefreshRecyclerAdapter.setEmptyView(errorView);
                        mSwiperefreshlayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Fetches the page after mCurrentPage and appends it; results that arrive after a newer page-1
     * request are ignored.
     */
    final void loadMoreData() {

        mRefreshRecyclerAdapter.setEmptyView(R.layout.adapter_loading_view, (ViewGroup) mRecyclerview.getParent());

        // Captures the generation at request time, e.g. 2; if a pull-to-refresh raises
        // mRefreshCount to 3 before this answer arrives, the append below is skipped.
        final int refreshCount = mRefreshCount;
        CmsApi.getDiseaseList(mCurrentPage + 1, mPageSize, mChannelid, "", new ApiCallback<DiseaseItemEntity>() {

            @Override
            public void onCompleted(final DiseaseItemEntity responseInfo) {

                if(getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs on the UI thread, where mRefreshCount is also raised, so
                        // the comparison sees the current generation.
                        if (refreshCount != mRefreshCount)
                            return;
                        mSwiperefreshlayout.setRefreshing(false);
                        if (responseInfo != null) {
                            if (responseInfo.getData().size() > 0) {
                                // Paging moves on only when items arrive; after an empty page
                                // mCurrentPage stays the same, so a later load-more would ask for
                                // the same page again.
                                mCurrentPage = responseInfo.getCurrentPage();
                                mTotalPages = responseInfo.getAllPage();
                                mPageSize = responseInfo.getPageSize();
                                // datas is the adapter's own list (setNewData keeps it), so
                                // adding to the adapter adds to datas too.
                                mRefreshRecyclerAdapter.addData((Collection) responseInfo.getData());
                                mRefreshRecyclerAdapter.loadMoreComplete();
                            } else {
                                // An empty next page ends load-more; the empty view shows only if
                                // the list itself has no items.
                                mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                mRefreshRecyclerAdapter.loadMoreEnd();
                            }
                        } else {
                            // A null response marks the load-more footer as failed and keeps the
                            // pages already loaded.
                            mRefreshRecyclerAdapter.setEmptyView(errorView);
                            mRefreshRecyclerAdapter.loadMoreFail();
                        }
                    }
                });

            }


            @Override
            public void onFailure(String code, String msg) {
                if(getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure that belongs to an older generation is dropped as well, so it
                        // cannot mark the footer of a newer list as failed.
                        if (refreshCount != mRefreshCount)
                            return;
                        mRefreshRecyclerAdapter.setEmptyView(errorView);
                        mRefreshRecyclerAdapter.loadMoreFail();
                        mSwiperefreshlayout.setRefreshing(false);
                    }
                });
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
