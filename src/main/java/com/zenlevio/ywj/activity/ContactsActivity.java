/*
 * Lists contacts in a swipe-menu recycler view with delete and select callbacks, fed by a
 * ContactsPresenter to which onCreate hands this activity. Every onStart calls the presenter's
 * showLoading. Through the ContactsView methods the activity supplies page number 1, page size 10
 * and the current keyword. Results come back in showContacts, which stores them and runs
 * ContactsRefreshTask on the UI thread; setLoading(true) runs ContactsDeleteDoneTask instead.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.ContactsAdapter;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.ContactsEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;
import com.zenlevio.ywj.mvp.AccompanyView;
import com.zenlevio.ywj.mvp.view.ContactsView;
import com.zenlevio.ywj.presenter.ContactsPresenter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * 联系人
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener, ContactsView {
    // 联系人集合
    List<ContactsEntity> contacts;
    /**
     * Starts null; getKeyword returns whatever value it holds at the time of the call.
     */
    String keyword;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private int pageNum = 1;
    private int pageSize = 10;
    private int pageCount = 1;
    AccompanyView presenter;
    ContactsAdapter adapter;

    boolean selectMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_layout);
        presenter = new ContactsPresenter();
        presenter.showDepartments(this);
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_contacts));
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.activity_contacts_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter = new ContactsAdapter(this));
        // Delete and select events from the adapter go to separate listeners, each given this
        // activity.
        adapter.setOnContactDeleteListener(new ContactsItemClickListener(this));
        adapter.setOnContactSelectedListener(new ContactsKeywordListener(this));

        getRightLayout().setVisibility(View.VISIBLE);
        getRightIcon().setVisibility(View.VISIBLE);
        getRightIcon().setOnClickListener(new ContactsAddClickListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            // A missing "isSelectContact" leaves the screen out of select mode.
            selectMode = getIntent().getBooleanExtra("isSelectContact", false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so showLoading repeats each time the screen
        // becomes visible again, for example after returning from the screen behind the right
        // icon.
        presenter.showLoading();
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
    public int getPageIndex() {
        return pageNum;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void showContacts(List<ContactsEntity> data) {
        // The list is stored before the task is posted so ContactsRefreshTask can read it from the
        // activity. runOnUiThread runs the task at once when already on the UI thread and
        // otherwise queues it.
        contacts = data;
        runOnUiThread(new ContactsRefreshTask(this));
    }

    @Override
    public void setLoading(boolean loading) {
        // Only true triggers the task; false is ignored.
        if (loading) {
            this.runOnUiThread(new ContactsDeleteDoneTask(this));
        }
    }
}
