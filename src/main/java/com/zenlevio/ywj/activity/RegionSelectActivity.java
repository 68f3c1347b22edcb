/*
 * Shows region lists level by level in one RecyclerView, with pageStack holding the list for each
 * level so the back key can step up. onCreate makes a DataListPresenter, passes it this activity
 * through showProfile, then runs initTitle (title bar and list), initEvent and initData (level
 * store and intent flags). On the first start the presenter's showError is called with "0"; lists
 * then arrive through showDataList, which hands them to a RegionListUpdater on the UI thread.
 * onBackPressed restores the previous level's list, or leaves the screen once at the root level.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.BottomMenuAdapter;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.AccompanyDepartmentEntity;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;
import com.zenlevio.ywj.mvp.RegisterView;
import com.zenlevio.ywj.mvp.view.DocsView;
import com.zenlevio.ywj.presenter.DataListPresenter;

import java.util.List;

public class RegionSelectActivity extends BaseActivity implements View.OnClickListener, DocsView {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    BottomMenuAdapter adapter;

    RegisterView presenter;

    /**
     * Read from the intent in initData; both stay false when the extras are absent.
     */
    boolean isSelectHospital = false;
    private boolean isSelectDepartment = false;

    // lists of the levels already shown, keyed by level
    SparseArray pageStack;

    /**
     * Level at or below which back leaves the activity instead of stepping up one level.
     */
    private final int rootLevel = 1;
    /**
     * 0 means no level has been shown yet, which is what onStart checks before requesting the
     * first list.
     */
    int level = 0;

    /**
     * List the adapter is showing after the last back step.
     */
    List<DataListResult> currentItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_select_layout);
        presenter = new DataListPresenter();
        presenter.showProfile(this);

        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();

        setTitle(getString(R.string.regist_region_select));

        recyclerView = (RecyclerView) findViewById(R.id.fragment_region_select);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new BottomMenuAdapter(this);
        recyclerView.setAdapter(adapter);

        // Item taps go to a RegionItemClickListener holding this activity.
        adapter.setListener(new RegionItemClickListener(this));

        getLeftLayout().setVisibility(View.VISIBLE);
        getRightLayout().setVisibility(View.VISIBLE);
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setOnClickListener(new RegionCloseClickListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initData() {
        super.initData();

        // Created here, and onCreate always runs initData, so pageStack exists before any back
        // press reads it.
        pageStack = new SparseArray();

        if (getIntent() != null) {
            isSelectHospital = getIntent().getBooleanExtra("is_select_hospital", false);
            isSelectDepartment = getIntent().getBooleanExtra("is_select_department", false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Called with "0" on onStart only while no level has been shown yet, so returning to the
        // screen keeps the level already shown.
        if (level == 0) {
            presenter.showError("0");
        }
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

    @Override
    public void onBackPressed() {
        // At level 0 or 1 the default handler closes the activity; at level 3, back removes entry
        // 3, drops to level 2 and shows the list stored under 2.
        if(level <= rootLevel) {
            super.onBackPressed();
        } else {
            pageStack.remove(level);
            level--;
            // The SparseArray is raw, so this cast is unchecked; if nothing is stored under the
            // new level, get returns null and the adapter receives that null.
            currentItems = (List<DataListResult>) pageStack.get(level);
            adapter.setItems(currentItems);
        }
    }

    @Override
    public void showDataList(List<DataListResult> docs) {
        // The list may arrive off the main thread; runOnUiThread makes RegionListUpdater touch the
        // views on the UI thread.
        runOnUiThread(new RegionListUpdater(this, docs));
    }

    @Override
    public void showDocs(DocsEntity docsEntity) {

    }

    @Override
    public void showDepartments(List<AccompanyDepartmentEntity> docs) {

    }
}
