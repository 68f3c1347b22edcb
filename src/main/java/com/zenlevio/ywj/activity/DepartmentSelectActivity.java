/*
 * Lets the user pick a department by stepping through levels of lists, using a DataListPresenter
 * to which onCreate hands this activity. While nothing is shown, onStart asks for the departments
 * of the hospital given in the intent. Results come back in showDepartments, which runs
 * DepartmentListLoadTask on the UI thread. Each shown level's list is kept in levelStack under its
 * level number, and back presses pop one level until the root, where the screen closes normally.
 * Item clicks go to DepartmentItemClickListener and the right title text to
 * DepartmentBackClickListener, both given this activity.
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
import com.zenlevio.ywj.presenter.DataListPresenter;
import com.zenlevio.ywj.mvp.view.DocsView;

import java.util.ArrayList;
import java.util.List;

public class DepartmentSelectActivity extends BaseActivity implements View.OnClickListener, DocsView {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    BottomMenuAdapter adapter;
    /**
     * Maps each level number, starting at 1, to the list shown at that level. Back navigation
     * reads from it, so every level from 1 up to the current one needs an entry.
     */
    SparseArray levelStack;
    List<AccompanyDepartmentEntity> departments;
    List<DataListResult> currentList;
    private RegisterView presenter;
    private boolean selectHospital = false;
    boolean selectDepartment = false;
    private String hospitalId = "0";
    /**
     * Level 1 is the first list; pressing back at or below it finishes the activity instead of
     * popping a level.
     */
    private final int rootLevel = 1;
    /**
     * 0 means no list has been shown yet, which is what lets onStart request data.
     */
    int level = 0;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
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
        setTitle(getString(R.string.regist_doc_office_hint));
        recyclerView = (RecyclerView) findViewById(R.id.fragment_region_select);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter = new BottomMenuAdapter(this));
        adapter.setListener(new DepartmentItemClickListener(this));

        getLeftLayout().setVisibility(View.VISIBLE);
        getRightLayout().setVisibility(View.VISIBLE);
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setOnClickListener(new DepartmentBackClickListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initData() {
        super.initData();
        // levelStack and currentList are created here, after initTitle and before onStart triggers
        // the first request.
        levelStack = new SparseArray();
        currentList = new ArrayList<>();
        if (getIntent() != null) {
            selectHospital = getIntent().getBooleanExtra("is_select_hospital", false);
            selectDepartment = getIntent().getBooleanExtra("is_select_department", false);
            // getStringExtra returns null when "HospitalId" is absent, replacing the "0" default
            // before onStart passes the value to the presenter.
            hospitalId = getIntent().getStringExtra("HospitalId");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests the departments on start only while no level has been shown yet, so returning
        // to the screen keeps the level already shown; the results arrive through showDepartments.
        if (level == 0) {
            presenter.showCodeSent(hospitalId, null);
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
        // At level 3, for example, back removes entry 3, drops to level 2 and shows the list
        // stored under 2. At level 1 or 0 the activity closes.
        if (level <= rootLevel) {
            super.onBackPressed();
        } else {
            levelStack.remove(level);
            level--;
            currentList = (List<DataListResult>) levelStack.get(level);
            adapter.setItems(currentList);
        }
    }

    @Override
    public void showDataList(List<DataListResult> list) {

    }

    @Override
    public void showDocs(DocsEntity entity) {

    }

    @Override
    public void showDepartments(List<AccompanyDepartmentEntity> list) {
        // The list is applied through DepartmentListLoadTask via runOnUiThread, so the adapter is
        // only changed on the UI thread even when results arrive on another thread.
        runOnUiThread(new DepartmentListLoadTask(this, list));
    }
}
