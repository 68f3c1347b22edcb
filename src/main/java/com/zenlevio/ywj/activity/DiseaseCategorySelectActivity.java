/*
 * Lets the user pick a disease category by stepping through levels of lists, using a
 * RegionSelectPresenter to which onCreate hands this activity. While no level is shown, onStart
 * calls the presenter's showLoading. Categories come back in showCategories, which runs
 * DiseaseCategoryLoadTask on the UI thread. Each level's list is kept in levelStack under its
 * level number, and back presses pop one level at a time until level 1, where the screen closes
 * normally. Item clicks go to DiseaseCategoryItemClickListener, which is given this activity.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.BottomMenuAdapter2;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;
import com.zenlevio.ywj.mvp.view.DiseaseCategoryView;
import com.zenlevio.ywj.mvp.DoctorView;
import com.zenlevio.ywj.presenter.RegionSelectPresenter;

import java.util.ArrayList;
import java.util.List;

public class DiseaseCategorySelectActivity extends BaseActivity implements View.OnClickListener, DiseaseCategoryView {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    BottomMenuAdapter2 adapter;
    /**
     * Created in initData, before onStart can start loading, and maps each level from 1 upward to
     * the list shown there. Back navigation needs an entry for every level below the current one.
     */
    SparseArray levelStack;
    List<DiseaseCategoryEntity> categories;
    List<DataListResult> currentList = new ArrayList<>();
    ;
    List<DataListResult> rootList = new ArrayList<>();
    ;
    /**
     * 0 means nothing has been shown yet; the first list shown is level 1.
     */
    int level = 0;
    private DoctorView presenter;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_region_select_layout);

        presenter = new RegionSelectPresenter();
        presenter.showDoctors(this);
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_interlocution_diseasecategory));
        recyclerView = (RecyclerView) findViewById(R.id.fragment_region_select);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter = new BottomMenuAdapter2(this));
        adapter.setOnItemClickListener(new DiseaseCategoryItemClickListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initData() {
        super.initData();
        // Creating the stack here relies on onCreate calling initData after initTitle and before
        // onStart.
        levelStack = new SparseArray();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Categories are requested on start only while no level has been shown yet, so returning
        // to the screen keeps the level already shown; the results arrive through showCategories.
        if (level == 0) {
            presenter.showLoading();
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
        // Level 1 is the root. From level 2, for example, back removes entry 2, drops to level 1
        // and shows the list stored under 1.
        if (level <= 1) {
            super.onBackPressed();
        } else {
            levelStack.remove(level);
            level--;
            currentList = (List<DataListResult>) levelStack.get(level);
            adapter.setItems(currentList);
        }
    }

    @Override
    public void showCategories(List<DiseaseCategoryEntity> list) {
        // The list is handed to DiseaseCategoryLoadTask and run through runOnUiThread, so the
        // adapter is only touched on the UI thread.
        runOnUiThread(new DiseaseCategoryLoadTask(this, list));
    }
}
