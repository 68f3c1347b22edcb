/*
 * Shows question-and-answer lists as tabs over a pager, one InterlocutionTabFragment per tab
 * title, each told its position through a "tab" argument. The tabs depend on the logged-in role.
 * Role 1 gets two tabs and a title-bar add button, role 2 gets only the first tab, and any other
 * role keeps the default two tabs without the button.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItem;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItemAdapter;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItems;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.fragment.InterlocutionTabFragment;
import com.zenlevio.ywj.view.CustomViewPager;
import com.zenlevio.ywj.view.smarttab.DefaultTabView;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;

public class InterlocutionActivity extends BaseActivity {
    SmartTabLayout tabLayout;
    FragmentPagerItems pagerItems;

    private CustomViewPager viewPager;
    private String[] tabTitles = new String[]{"全部", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interlocution_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_interlocution));
        tabLayout = (SmartTabLayout) findViewById(R.id.activity_interlocution_tab);
        viewPager = (CustomViewPager) findViewById(R.id.activity_interlocution_pager);
        viewPager.setScanScroll(false);
        // Requires a stored login result; the role is read once for each branch tested.
        if (CurrentPreference.getInstance().getLoginResultEntity().getRole() == 1) {
            tabTitles = new String[]{"全部", "我的"};
            getRightLayout().setVisibility(View.VISIBLE);
            getRightButton().setVisibility(View.VISIBLE);
            getRightButton().setOnClickListener(new AddClickListener(this));
        } else if (CurrentPreference.getInstance().getLoginResultEntity().getRole() == 2) {
            tabTitles = new String[]{"全部"};
        }
        initTabs();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    private void initPagerAdapter() {
        pagerItems = new FragmentPagerItems(this);
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle args = new Bundle();
            // Each fragment gets its tab index, for example 0 for 全部 and 1 for 我的.
            args.putInt("tab", i);
            pagerItems.add(FragmentPagerItem.create(tabTitles[i], InterlocutionTabFragment.class, args));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
    }

    private void initTabs() {
        // The pager gets its adapter first, so the tab layout has pages to build tabs from when
        // setViewPager binds it.
        initPagerAdapter();
        tabLayout.setCustomTabView(new DefaultTabView());
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }
}
