/*
 * Shows doctors for one hospital and department as a vertical list. initData reads both ids from
 * the launching Intent, and every onStart asks the presenter for the list with those ids. Results
 * come back through showDocs, which passes them to AccomDoctorPageUpdate on the UI thread. Row
 * taps go to AccomDoctorSelectListener and the right title text goes to
 * AccomDoctorBackClickListener; both receive this activity. Earlier lists are kept in a
 * SparseArray keyed by page number, so a back press can step back one level.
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
import com.zenlevio.ywj.mvp.RegisterView;
import com.zenlevio.ywj.presenter.DataListPresenter;
import com.zenlevio.ywj.mvp.view.DocsView;
import com.zenlevio.ywj.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择陪诊医生界面
 */
public class AccomDoctorSelectActivity extends BaseActivity implements View.OnClickListener,
        DocsView {

    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;

    BottomMenuAdapter adapter;

    List<DataListResult> dataList;

    /**
     * Maps a page index to the List<DataListResult> shown at that level. onBackPressed reads
     * entries back with an unchecked cast, so every value put here must be such a list.
     */
    SparseArray historyStack;
    /**
     * Current depth in historyStack. At 0 or 1, back leaves the screen instead of stepping back.
     */
    int pageIndex = 0;

    private RegisterView presenter;
    private final int type = 1;
    /**
     * The "0" defaults are overwritten in initData by the Intent extras, which are null if the
     * caller did not put them.
     */
    private String hospitalId = "0";
    private String departmentId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the region select layout; initTitle looks up R.id.fragment_region_select inside
        // it.
        setContentView(R.layout.activity_region_select_layout);
        presenter = new DataListPresenter();
        // Binds this activity as the view that receives the presenter's results. This must happen
        // before onStart sends the first request.
        presenter.showProfile(this);
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.activity_accompany_order_doctor_select));
        recyclerView = (RecyclerView) findViewById(R.id.fragment_region_select);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter = new BottomMenuAdapter(this));
        adapter.setListener(new AccomDoctorSelectListener(this));
        getLeftLayout().setVisibility(View.VISIBLE);
        getRightLayout().setVisibility(View.VISIBLE);
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setOnClickListener(new AccomDoctorBackClickListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        historyStack = new SparseArray();
        dataList = new ArrayList<DataListResult>();
        if (getIntent() != null) {
            hospitalId = getIntent().getStringExtra("hospitalId");
            departmentId = getIntent().getStringExtra("departmentId");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen reloads the list. Null is passed
        // for the first and last arguments.
        presenter.showRegisterResult(null, hospitalId, departmentId, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onBackPressed() {
        // For example, with pageIndex 3 the entry at 3 is removed, the index drops to 2 and the
        // list stored at 2 is shown again. At 1 or below the activity finishes.
        if (pageIndex <= 1)
            super.onBackPressed();
        else {
            historyStack.remove(pageIndex);
            pageIndex = pageIndex - 1;
            dataList = (List<DataListResult>) historyStack.get(pageIndex);
            adapter.setItems(dataList);
        }
    }

    @Override
    public void showDataList(List<DataListResult> list) {

    }

    @Override
    public void showDepartments(List<AccompanyDepartmentEntity> departments) {

    }

    @Override
    public void showDocs(DocsEntity item) {
        // The result is posted with runOnUiThread, so the adapter is only touched on the main
        // thread even if showDocs is called from another thread.
        runOnUiThread(new AccomDoctorPageUpdate(this, item));
    }

}
