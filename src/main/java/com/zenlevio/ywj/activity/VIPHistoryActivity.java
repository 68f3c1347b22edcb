/*
 * Lists VIP history records in a paged RecyclerView with pull-to-refresh and load-more. initTitle
 * binds the views and attaches the refresh and load-more listeners plus the empty and error views.
 * Only after that does initData read the balance extra and fetch the first page, so the listeners
 * exist before any result arrives. The first page and later pages go to MineApi with different
 * callbacks, each bound to this activity, which keeps pageIndex, records and the balance in
 * package-visible fields.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.VipHistoryAdapter;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VIPHistoryActivity extends BaseActivity{

    TextView balanceView;
    com.zenlevio.ywj.adapter.VipHistoryAdapter adapter;
    /**
     * loadNextPage requests pageIndex + 1, so with the initial value 1 the next request is page 2.
     */
    int pageIndex = 1;
    int pageSize = 20;
    int firstPage = 1;
    String myBalance;
    private RecyclerView recordList;
    private LinearLayoutManager layoutManager;
    List<com.zenlevio.ywj.entity.VIPHistoryEntity.DataBean> records = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viphistory_layout);
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.vip_history));
        balanceView = (TextView) findViewById(R.id.activity_viphistory_balance);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_viphistory_swiperefreshlayout);
        recordList = (RecyclerView) findViewById(R.id.activity_viphistory_recyclerview);

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,
                android.R.color.holo_orange_light,android.R.color.holo_green_light);
        refreshLayout.setProgressViewOffset(false,0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics()));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(layoutManager);
        recordList.addItemDecoration(new DividerItemDecoration(this,1));
        adapter = new VipHistoryAdapter();
        recordList.setAdapter(adapter);

        // Both views are inflated against recordList's parent for layout params but are not
        // attached (false). The empty view gets a reload listener and the error view a retry
        // listener.
        bottomView = getLayoutInflater().inflate(R.layout.adapter_empty_view, ((ViewGroup) recordList.getParent()), false);
        bottomView.setOnClickListener(new VIPHistoryReloadClickListener(this));
        contentView = getLayoutInflater().inflate(R.layout.adapter_error_view, ((ViewGroup) recordList.getParent()), false);
        contentView.setOnClickListener(new VIPHistoryRetryClickListener(this));

        refreshLayout.setOnRefreshListener(new VIPHistoryRefreshListener(this));

        adapter.setOnLoadMoreListener(new VIPHistoryLoadMoreListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        // Balance text passed by the caller under "mMyBalance"; it is null if the extra is absent.
        myBalance = getIntent().getStringExtra("mMyBalance");
        loadFirstPage();
    }

    final void loadFirstPage(){
        // Always requests page 1, whatever pageIndex holds, and uses the load callback.
        MineApi.listVipHistory(1, pageSize, new VIPHistoryLoadCallback(this));
    }

    final void loadNextPage() {
        // Uses a separate refresh callback, not the first-page load callback.
        MineApi.listVipHistory(pageIndex +1, pageSize, new VIPHistoryRefreshCallback(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
