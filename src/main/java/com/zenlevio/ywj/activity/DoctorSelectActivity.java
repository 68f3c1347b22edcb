/*
 * Shows a paged, pull-to-refresh list of doctors to pick from, filtered by region, hospital and
 * department ids passed in as int extras. onCreate builds the views and listeners in initTitle,
 * attaches the adapter's listener in initEvent, then reads the ids and loads page 1 in initData.
 * The first-page loader sends only positive ids, the next-page loader any non-zero id, and both
 * send an empty header map. Page 1 goes to DoctorPageCallback and later pages to
 * DoctorListCallback, while the title bar's confirm text goes to DoctorSelectConfirmClickListener.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.DocSelectAdapter;
import com.zenlevio.ywj.api.TreatApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.decoration.DividerItemDecoration;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.entity.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文 件 名: DoctorSelectActivity
 */
public class DoctorSelectActivity extends BaseActivity {
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    DocSelectAdapter doctorAdapter;
    DocsEntity mDocsEntity;
    /**
     * Package-private scroll and paging counters; currentPage starts at 1 and is reset to 1 in
     * initData.
     */
    int lastVisibleItem, visibleCount, totalCount, totalShown, currentPage = 1;
    int hospitalId, departmentId, regionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_select_layout);
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.doctor_select));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.dorctor_select_swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.dorctor_select_recyclerview);

        //设置刷新控件的颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        recyclerView.setAdapter(doctorAdapter = new DocSelectAdapter(this, null));

        refreshLayout.setOnRefreshListener(new DoctorSelectRefreshListener(this));

        // setOnScrollListener replaces any earlier scroll listener rather than adding another.
        recyclerView.setOnScrollListener(new DoctorSelectScrollListener(this));

        getRightLayout().setVisibility(View.VISIBLE);
        getRightText().setVisibility(View.VISIBLE);
        setRightText("确定");
        getRightText().setOnClickListener(new DoctorSelectConfirmClickListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // doctorAdapter is created in initTitle, so onCreate must call initTitle before this.
        doctorAdapter.setListener(new DoctorSelectAdapterListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        currentPage = 1;
        if (getIntent() != null) {
            // Missing extras read as 0, which both loaders treat as no filter.
            regionId = getIntent().getIntExtra("regionId", 0);
            hospitalId = getIntent().getIntExtra("hospitalId", 0);
            departmentId = getIntent().getIntExtra("departmentId", 0);
        }
        loadFirstPage();
    }

    final void loadFirstPage() {
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("page", 1));
        // Example: regionId 5 with the other two at 0 sends page=1 and regionId=5.
        if (hospitalId > 0) {
            parameters.add(new Parameter("hospitalId", hospitalId));
        }
        if (departmentId > 0) {
            parameters.add(new Parameter("departmentId", departmentId));
        }
        if (regionId > 0) {
            parameters.add(new Parameter("regionId", regionId));
        }
        TreatApi.listDoctors(parameters, new HashMap<>(), new DoctorPageCallback(this));
    }

    final void loadNextPage() {
        List<Parameter> parameters = new ArrayList<Parameter>();
        // currentPage is sent unchanged, so it must already hold the wanted page number when this
        // is called.
        parameters.add(new Parameter("page", currentPage));
        if (hospitalId != 0) {
            parameters.add(new Parameter("hospitalId", hospitalId));
        }
        if (departmentId != 0) {
            parameters.add(new Parameter("departmentId", departmentId));
        }
        if (regionId != 0) {
            parameters.add(new Parameter("regionId", regionId));
        }
        TreatApi.listDoctors(parameters, new HashMap(), new DoctorListCallback(this));
    }
}
