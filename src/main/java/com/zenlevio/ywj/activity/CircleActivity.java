/*
 * Presents a search box above one CircleTabFragment in the flFragmentContainer frame, with the
 * category type and title taken from the launching intent. readIntent fills arguments before
 * addTabFragment creates the fragment with them. Query text events go to CircleSearchListener and
 * back icon clicks go to CircleBackClickListener, both given this activity. initEvent wires them
 * only after initTitle has found the views.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.fragment.CircleTabFragment;

/**
 * 搜索
 */
public class CircleActivity extends BaseActivity {

    protected FragmentManager fragmentManager2 = getSupportFragmentManager();
    protected CircleTabFragment tabFragment = null;
    protected Bundle arguments = new Bundle();
    protected String title = null;

    protected int categoryType = 0;

    private SearchView searchView;
    private ImageView backIcon;

    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        readIntent();
        setTitle(title);
        backIcon = (ImageView) findViewById(R.id.common_title_back);
        searchView = (SearchView) findViewById(R.id.searchView);
        // Turning off iconified-by-default keeps the search field expanded instead of collapsing
        // it to an icon.
        searchView.setIconifiedByDefault(false);
        addTabFragment();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initEvent() {
        super.initEvent();
        searchView.setOnQueryTextListener(new CircleSearchListener(this));
        backIcon.setOnClickListener(new CircleBackClickListener(this));
    }

    //添加一个tabFragment
    private void addTabFragment() {
        // After a recreation the manager has already restored the fragment; it is taken over
        // instead of adding a second one on top.
        Fragment restored = fragmentManager2.findFragmentById(R.id.flFragmentContainer);
        if (restored instanceof CircleTabFragment) {
            // The restored fragment keeps its own saved arguments, so the category read from the
            // current intent is not applied to it.
            tabFragment = (CircleTabFragment) restored;
            return;
        }
        FragmentTransaction transaction = fragmentManager2.beginTransaction();
        tabFragment = CircleTabFragment.createInstance();
        tabFragment.setArguments(arguments);
        transaction.add(R.id.flFragmentContainer, tabFragment);
        transaction.commit();
    }

    //获取传递值
    private void readIntent() {
        // A missing "CircleCategoryType" gives 0 and a missing title leaves title null; only the
        // category is passed on to the fragment.
        categoryType = getIntent().getIntExtra("CircleCategoryType", 0);
        title = getIntent().getStringExtra("title");
        //添加到arguments中,方便后面处理
        arguments.putInt("CircleCategoryType", categoryType);
    }
}
