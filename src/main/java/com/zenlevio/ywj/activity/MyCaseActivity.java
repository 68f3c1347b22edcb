/*
 * Lists the user's case records page by page, with pull-to-refresh and load-more. loadFirstPage
 * turns off load-more, shows a loading view and asks AccompanyApi for page 1 with 10 records per
 * page. loadNextPage asks for the page after loadedPage. Refresh, load-more, item clicks and the
 * empty and error views are handled by listener and callback objects, each built with this
 * activity.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.MyCaseAdapter;
import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.MyCaseEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;

import java.util.List;

public class MyCaseActivity extends BaseActivity implements View.OnClickListener {


    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MyCaseAdapter adapter;
    private LinearLayoutManager layoutManager;

    List<MyCaseEntity.DataBean> cases;

    /**
     * loadedPage starts at 0, so loadNextPage asks for page loadedPage + 1. Before any page is
     * recorded that is page 1, and once it is 3 the next request asks for page 4.
     */
    int loadedPage = 0;
    int firstPage = 1;
    int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycase_layout);
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_my_case));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_mycase_list_swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.activity_mycase_list);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        adapter = new MyCaseAdapter();
        recyclerView.setAdapter(adapter);
        // The spinner shows at once because initData starts the first load right after this setup.
        refreshLayout.setRefreshing(true);
        // The empty and error views are inflated without being attached, so they keep the parent's
        // layout params until the adapter shows them.
        bottomView = getLayoutInflater().inflate(R.layout.adapter_empty_view, (ViewGroup) recyclerView.getParent(), false);
        bottomView.setOnClickListener(new MyCaseRetryClickListener(this));
        contentView = getLayoutInflater().inflate(R.layout.adapter_error_view, (ViewGroup) recyclerView.getParent(), false);
        contentView.setOnClickListener(new MyCaseEmptyClickListener(this));
        refreshLayout.setOnRefreshListener(new MyCaseRefreshListener(this));
        adapter.setOnLoadMoreListener(new MyCaseLoadMoreListener(this));
        adapter.setOnItemChildClickListener(new MyCaseItemClickListener(this));

    }


    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        loadFirstPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void loadFirstPage() {
        // Load-more is switched off while page 1 loads, so no load-more request runs alongside it.
        adapter.setEnableLoadMore(false);
        adapter.setEmptyView(R.layout.adapter_loading_view, (ViewGroup) recyclerView.getParent());
        // Page 1 with pageSize 10 asks for the first ten records.
        AccompanyApi.pageRecords(1, pageSize, new MyCaseLoadCallback(this));
    }

    final void loadNextPage() {
        adapter.setEmptyView(R.layout.adapter_loading_view, (ViewGroup) recyclerView.getParent());
        // Unlike loadFirstPage, this leaves load-more enabled.
        AccompanyApi.pageRecords(loadedPage + 1, pageSize, new MyCaseRefreshCallback(this));
    }


}
