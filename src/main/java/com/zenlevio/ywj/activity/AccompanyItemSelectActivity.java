/*
 * Lets the user pick accompany service products from a vertical list. The caller passes the
 * currently chosen products as the "items" extra, and initData hands them to the adapter. Each
 * onStart requests the full product list from AccompanyApi through a callback that holds this
 * activity. Row taps go to AccompanyItemAdapterListener and the "完成" title text goes to
 * AccompanyConfirmClickListener.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.AccompanyProductAdapter;
import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.AccompanyProductItemEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;

import java.util.List;

/**
 * 选择陪诊项目
 */
public class AccompanyItemSelectActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;

    AccompanyProductAdapter adapter;

    List<AccompanyProductItemEntity> items;
    private SparseArray historyStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_items_select_layout);
        // initTitle must run before initData because initData calls adapter.setProducts, and the
        // adapter is created in initTitle.
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.activity_accompany_order_item_hint));
        recyclerView = (RecyclerView) findViewById(R.id.accompany_item_select);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter = new AccompanyProductAdapter(this));
        adapter.setListener(new AccompanyItemAdapterListener(this));
        getLeftLayout().setVisibility(View.VISIBLE);
        getRightLayout().setVisibility(View.VISIBLE);
        getRightText().setVisibility(View.VISIBLE);
        setRightText("完成");
        getRightText().setOnClickListener(new AccompanyConfirmClickListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        historyStack = new SparseArray();
        if (getIntent() != null) {
            // Unchecked cast of the serialized list. It is null when the caller put no items, and
            // that null reaches setProducts unchanged.
            items = (List<AccompanyProductItemEntity>) getIntent().getSerializableExtra("items");
            adapter.setProducts(items);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requested on every onStart, so the product list is fetched again each time the screen
        // becomes visible.
        AccompanyApi.listProducts(new AccompanyItemSelectCallback(this));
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
}
