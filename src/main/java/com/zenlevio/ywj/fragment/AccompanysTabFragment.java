/*
 * Shows one tab of escort orders in a pull-to-refresh list and lets the user act on them. The tab
 * index, read from the "tab" argument, picks the state and confirm filters of a paged server
 * query. getNewDatas loads page 1 and replaces the list, while getMoreDatas appends the next page
 * when the adapter asks for more. The datas list and the adapter hold the same rows in the same
 * order, so click positions index straight into datas. Row buttons send confirm, reject, start or
 * finish requests, or open a web page, and every successful request reloads the tab; every reply
 * is posted to the UI thread and skipped once the fragment has no activity.
 */
package com.zenlevio.ywj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.AccompanyOrderDetailActivity;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.adapter.AccompanysAdapter;
import com.zenlevio.ywj.adapter.DoctorTreatmentAdapter;
import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.AccompanyPageListEntity;
import com.zenlevio.ywj.entity.AccompanyPageListEntity.DataBean;
import com.zenlevio.ywj.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 陪护订单Tab
 */
public class AccompanysTabFragment extends BaseFragment{
    private static final String TAG = "AccompanysTabFragment";

    private AccompanyPageListEntity accompanyPageListEntity;

    int mChannelid;

    private RecyclerView mRecyclerview;

    private LinearLayoutManager mLinearLayoutManager;

    private boolean flafTRefreshType = true;

    private int mLastVisibleItem;
    private int mScrollDirection = 0;
    /**
     * Paging state taken from the server replies: mCurrentPage is the last page loaded, so
     * load-more asks for mCurrentPage+1. mPageSize starts at 20 but is overwritten by the server's
     * page size after each reply, and later requests use that value.
     */
    int mCurrentPage=1;
    int mTotalPages=1;
    int mPageSize=20;

    AccompanysAdapter mRefreshRecyclerAdapter;

    private DoctorTreatmentAdapter mRefreshRecyclerDocAdapter;

    /**
     * 下拉刷新
     */
    SwipeRefreshLayout mSwiperefreshlayout;
    /**
     * Rows in adapter order: getNewDatas replaces this list and gives the adapter a copy, and
     * getMoreDatas appends the same page to both, so a click position in the adapter is also a
     * valid index here.
     */
    List<DataBean> datas=new ArrayList<>();
    /**
     * Counts reloads from page 1, so a page reply started before the latest reload can be told apart.
     */
    private int mRefreshCount;
    public static AccompanysTabFragment createInstance() {
        AccompanysTabFragment accompanysTabFragment = new AccompanysTabFragment();
        return accompanysTabFragment;
    }



    /**
     * The order matters: initView creates the adapter and looks up the views that getNewDatas
     * (called from initData) touches, and initEvent then attaches click listeners to that same
     * adapter.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_webtrerapy_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initView() {
        mSwiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_webtrerapy_swiperefreshlayout);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.fragment_webtrerapy_recyclerview);

        //For SwipeRefreshLayout
        mSwiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        mSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // Ends the spinner 24 dp below the top, converted to pixels for the screen density; at a
        // density of 2.0 that is 48 px, and the cast drops any fraction.
        mSwiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        mLinearLayoutManager=new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Needs arguments holding an int under "tab" before the view is created; the adapter is
        // given the same tab index that initData later stores in mChannelid.
        mRecyclerview.setAdapter(mRefreshRecyclerAdapter = new AccompanysAdapter(getArguments().getInt("tab")));
        // Shown in place of the list when a reply has no rows; tapping it reloads page 1 of the
        // current tab.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.adapter_empty_view, (ViewGroup) mRecyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewDatas(mChannelid);
            }
        });
        // Shown when a reply is null or the request fails; tapping it retries the page-1 load.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.adapter_error_view, (ViewGroup) mRecyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewDatas(mChannelid);
            }
        });

        mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //For SwipeRefreshLayout
                getNewDatas(mChannelid);
            }
        });

        // Called by the adapter as the user scrolls near the end, while load-more is enabled, to
        // fetch the next page.
        mRefreshRecyclerAdapter.setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreDatas(mChannelid);
            }
        });
    }

    @Override
    protected void initData() {
        // The listeners set up in initView read mChannelid when they fire, so they see the value
        // stored here.
        mChannelid = getArguments().getInt("tab");

        //For SwipeRefreshLayout
        getNewDatas(mChannelid);
    }

    @Override
    protected void initEvent() {

        // Opens the order's detail screen, passing its id under "id".
        mRefreshRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), AccompanyOrderDetailActivity.class);
                intent.putExtra("id",datas.get(position).getId());
                startActivity(intent);
            }
        });

        mRefreshRecyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               // Both buttons act on the row at this position and choose their action by the
               // current tab.
               final DataBean dataBean=datas.get(position);
                if (view.getId() == R.id.accompanys_item_left) {
                    // The left button acts on tab 0 (confirm) and tab 2 (edit the record
                    // page). The right button acts on tabs 0 (reject), 1 (start) and 2 (finish).
                    // The done tab does nothing.
                    switch (mChannelid){
                        case 0:
                            AccompanyConfirm(dataBean.getId());
                            break;
                        case 2:
                            // Builds base + "/accompany/record/upload_page?id=<order
                            // id>&userId=<logged-in user id>" and opens it in a web view titled
                            // with the record-editing caption.
                            String url= CommonUtils.getDefault()+"/accompany/record/upload_page";
                            StringBuffer sb=new StringBuffer(url).append("?id=")
                                    .append(dataBean.getId())
                                    .append("&userId=")
                                    .append(CurrentPreference.getInstance().getLoginResultEntity().getUserId());
                            toActivity(WebViewActivity.newIntent(context,"编辑病例",sb.toString()));
                            break;
                    }
                } else if (view.getId() == R.id.accompanys_item_right) {
                    switch (mChannelid){
                        case 0:
                            AccompanyReject(dataBean.getId());
                            break;
                        case 1:
                            AccompanyStart(dataBean.getId());
                            break;
                        case 2:
                            AccompanyFinish(dataBean.getId());
                            break;
                    }
                }
            }
        });

    }

    /**
     * Query filters shared by getNewDatas and getMoreDatas. Tabs 2 and 3 set only state, so
     * confirm keeps whatever value it last held; a tab outside 0 to 3 leaves both fields
     * unchanged.
     */
    private int state;
    private int confirm;
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }


    /**
     * Reloads the tab from page 1. It sets the filters for the channel, shows the loading view,
     * and asks for page 1 with the current page size. On a reply it adopts the server's paging
     * values, swaps in the new rows and decides whether more pages can follow.
     */
    public void getNewDatas(final int channel) {
        // map the tab index to the order state and confirm filter of the query
        switch(channel) {
            case 0:
                state = 1;
                confirm = 0;
                break;
            case 1:
                state = 1;
                confirm = 1;
                break;
            case 2:
                state = 4;
                break;
            case 3:
                state = 5;
                break;
        }
        // Load-more stays off while page 1 is in flight so no next-page request can start against
        // the old paging values. Both the success and the failure paths turn it back on.
        mRefreshRecyclerAdapter.setEnableLoadMore(false);
        mRefreshRecyclerAdapter.setEmptyView(R.layout.adapter_loading_view, (ViewGroup) mRecyclerview.getParent());

        AccompanyApi.pageConfirmedOrders(1,mPageSize,state,confirm
                , new ApiCallback<AccompanyPageListEntity>() {

            @Override
            public void onCompleted(final AccompanyPageListEntity entity) {
                if (getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshRecyclerAdapter.setEnableLoadMore(true);
                            mSwiperefreshlayout.setRefreshing(false);
                            // A null reply leaves the paging values and the rows as they were and
                            // only shows the error view.
                            if (entity!=null){
                                mCurrentPage=entity.getCurrentPage();
                                mTotalPages=entity.getAllPage();
                                mPageSize=entity.getPageSize();
                                datas=entity.getData();
                                // Bumped only when a non-null page 1 arrives, so any next-page
                                // reply started before this point will be discarded.
                                mRefreshCount++;
                                mRefreshRecyclerAdapter.setNewData(new ArrayList<>(datas));
                                if (datas.size()>0){
                                    // Fewer rows than a full page means this is the last page. For
                                    // example, 12 rows with a page size of 20 ends load-more,
                                    // while exactly 20 rows lets the next scroll request page 2.
                                    if(datas.size() < mPageSize)mRefreshRecyclerAdapter.loadMoreEnd(true);
                                    else mRefreshRecyclerAdapter.loadMoreComplete();
                                }else {
                                    // No rows at all shows the empty view and ends load-more, so
                                    // no next-page request follows.
                                    mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                    mRefreshRecyclerAdapter.loadMoreEnd(true);
                                }
                            }else {
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                            }
                        }
                    });}

            }

            @Override
            public void onFailure(String code, final String msg) {
                if (getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the server's message and the error view; the rows already on
                            // screen are left in place.
                            Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
                            mRefreshRecyclerAdapter.setEnableLoadMore(true);
                            mRefreshRecyclerAdapter.setEmptyView(errorView);
                            mSwiperefreshlayout.setRefreshing(false);
                        }
                    });}
            }
        });

    }

    /**
     * Fetches page mCurrentPage+1 with the same filters and appends it. For example, after page 1
     * it requests page 2, and the reply's current page becomes the new mCurrentPage.
     */
    final void getMoreDatas(int channel) {
        switch(channel) {
            case 0:
                state = 1;
                confirm = 0;
                break;
            case 1:
                state = 1;
                confirm = 1;
                break;
            case 2:
                state = 4;
                break;
            case 3:
                state = 5;
                break;
        }
        // Snapshot of the reload counter, compared with the live value when the reply arrives.
        final int refreshCount = mRefreshCount;
        mRefreshRecyclerAdapter.setEmptyView(R.layout.adapter_loading_view, (ViewGroup) mRecyclerview.getParent());
        AccompanyApi.pageConfirmedOrders(mCurrentPage+1,mPageSize,state,confirm, new ApiCallback<AccompanyPageListEntity>() {

            @Override
            public void onCompleted(final AccompanyPageListEntity entity) {
                if (getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A page requested before the latest reload belongs to the old list.
                            if (refreshCount != mRefreshCount) {
                                return;
                            }
                            mSwiperefreshlayout.setRefreshing(false);
                            if (entity!=null){
                                if (entity.getData().size()>0){
                                    // Paging values move forward only when rows came back, so
                                    // after an empty page mCurrentPage stays the same and a later
                                    // load-more asks for that same page again.
                                    mCurrentPage=entity.getCurrentPage();
                                    mTotalPages=entity.getAllPage();
                                    mPageSize=entity.getPageSize();
                                    // Appended to both datas and the adapter so click positions
                                    // keep matching the rows.
                                    datas.addAll(entity.getData());
                                    mRefreshRecyclerAdapter.addData((Collection) entity.getData());
                                    mRefreshRecyclerAdapter.loadMoreComplete();

                                }else {
                                    mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                    mRefreshRecyclerAdapter.loadMoreEnd();
                                }
                            }else {
                                // A null reply marks this load as failed rather than ended, so the
                                // adapter can ask for the same page again.
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                                mRefreshRecyclerAdapter.loadMoreFail();
                            }
                        }
                    });}
            }

            @Override
            public void onFailure(String code, String msg) {
                if (getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed request also marks the load as failed and stops the refresh
                            // spinner, keeping the rows already loaded.
                            mRefreshRecyclerAdapter.setEmptyView(errorView);
                            mRefreshRecyclerAdapter.loadMoreFail();
                            mSwiperefreshlayout.setRefreshing(false);
                        }
                    });}
            }
        });
    }

    /**
     * 陪护确认
     */
     final void AccompanyConfirm(String id){
        // Sends the confirm request for the order id. On success it shows a toast and reloads the
        // current tab, so the confirmed order leaves this list; on failure it only shows a toast.
        AccompanyApi.confirmOrder(id, new ApiCallback<String>() {
            @Override
            public void onCompleted(String result) {
                if (getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "操作成功！", Toast.LENGTH_SHORT).show();
                        getNewDatas(mChannelid);
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                if (getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "操作失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 拒绝陪护
     */
     final void AccompanyReject(String id){
        // Sends the reject request; like confirm, success shows a toast and reloads the current
        // tab, and failure only shows a toast.
        AccompanyApi.rejectOrder(id, new ApiCallback<String>() {
            @Override
            public void onCompleted(String result) {
                if (getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "操作成功！", Toast.LENGTH_SHORT).show();
                        getNewDatas(mChannelid);
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                if (getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "操作失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 陪护开始
     */
    final void AccompanyStart(String id){
        // Starts the order, passing null as the second argument. Success shows a toast and reloads
        // the tab so the order drops out of the pending list; failure only shows a toast.
        AccompanyApi.startOrder(id, null, new ApiCallback<String>() {
            @Override
            public void onCompleted(String entity) {
                if (getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("陪诊开始");
                        getNewDatas(mChannelid);
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                if (getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("陪诊开始失败");
                    }
                });
            }
        });
    }

    /**
     * 完成陪护
     */
    final void AccompanyFinish(String orderId){
        // Finishes the order with the given id; success shows a toast and reloads the current tab,
        // and failure only shows a toast.
        AccompanyApi.finishOrder(orderId, new ApiCallback<String>() {
            @Override
            public void onCompleted(String entity) {
                if (getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("陪诊完成");
                        getNewDatas(mChannelid);
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                if (getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("陪诊完成失败!");
                    }
                });
            }
        });
    }
}
