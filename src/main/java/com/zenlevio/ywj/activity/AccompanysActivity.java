/*
 * Hosts one AccompanysTabFragment in the flFragmentContainer frame, with its title and tab taken
 * from the launching intent. readIntent runs first in initTitle, so the title exists for setTitle
 * and the "tab" value is already in arguments when the fragment is created with them.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.fragment.AccompanysTabFragment;

/**
 * 陪诊列表
 */
public class AccompanysActivity extends BaseActivity {

    protected FragmentManager fragmentManager = getSupportFragmentManager();
    protected AccompanysTabFragment tabFragment = null;
    protected Bundle arguments = new Bundle();
    protected String title = null;

    protected int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompanys_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        readIntent();
        setTitle(title);
        addTabFragment();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    //添加一个tabFragment
    private void addTabFragment() {
        // After a recreation the manager has already restored the fragment. Taking it over avoids
        // stacking a second one, and the restored fragment keeps the arguments it was first given.
        Fragment restored = fragmentManager.findFragmentById(R.id.flFragmentContainer);
        if (restored instanceof AccompanysTabFragment) {
            tabFragment = (AccompanysTabFragment) restored;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        tabFragment = AccompanysTabFragment.createInstance();
        tabFragment.setArguments(arguments);
        transaction.add(R.id.flFragmentContainer, tabFragment);
        transaction.commit();
    }

    //获取传递值
    private void readIntent() {
        // A missing "tab" extra gives 0, and a missing "title" leaves title null.
        tabIndex = getIntent().getIntExtra("tab", 0);
        title = getIntent().getStringExtra("title");
        //添加到arguments中,方便后面处理
        arguments.putInt("tab", tabIndex);
    }
}
