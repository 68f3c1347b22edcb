/*
 * Shows treatment records in a vertical RecyclerView with pull-to-refresh and a scroll listener.
 * onCreate builds the views first, then wires the scroll and refresh listeners, then requests page
 * 1 through WebTherapyApi. The paging fields (pageIndex, loadedPage, lastPage, hasMore, records,
 * entity) are package-visible. The scroll, refresh, item-click and callback objects all receive
 * this activity, so the paging state lives here.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.TreatmentRecordAdapter;
import com.zenlevio.ywj.api.WebTherapyApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.WebTrerapyEntity;
import com.zenlevio.ywj.entity.WebTrerapyEntity.DataBean;
import com.zenlevio.ywj.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TreatmentRecordActivity extends BaseActivity{

    LinearLayoutManager layoutManager;
    private RecyclerView recordList;
    TreatmentRecordAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    int total;
    /**
     * Next page to request; it starts at 1, the page that onCreate loads.
     */
    int pageIndex = 1;
    int loadedPage = 1;
    int lastPage;
    WebTrerapyEntity entity;
    boolean hasMore = true;
    int pageSize = 20;
    List<DataBean> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_record);
        initTitle();
        initEvent();
        // initTitle must run first because it creates recordList and refreshLayout, which
        // initScroll and initRefresh dereference.
        initScroll();
        initRefresh();
        loadRecords(pageIndex);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle("诊疗记录");
        recordList = (RecyclerView) findViewById(R.id.treat_record_recycleView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.treat_record_SwipeRefreshLayout);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,
                android.R.color.holo_orange_light,android.R.color.holo_green_light);
        // Offsets the refresh spinner 24dp down from the top; applyDimension converts dp to pixels
        // for the display density, e.g. 24dp becomes 72px at density 3.
        refreshLayout.setProgressViewOffset(false,0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics()));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(layoutManager);
        recordList.addItemDecoration(new DividerItemDecoration(this,1));
        adapter = new TreatmentRecordAdapter(this);
        recordList.setAdapter(adapter);
        adapter.setListener(new TreatmentRecordItemClickListener(this));
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new com.zenlevio.ywj.activity.TreatmentRecordRefreshListener(this));
    }

    private void initScroll() {
        recordList.setOnScrollListener(new com.zenlevio.ywj.activity.TreatmentRecordScrollListener(this));
    }

    /**
     * Requests one page from WebTherapyApi. Only the page number is sent, and each call gets its
     * own new WebTherapyCallback bound to this activity.
     */
    final void loadRecords(int page) {
        WebTherapyApi.getTreatPage(page, new com.zenlevio.ywj.activity.WebTherapyCallback(this));
    }
}
