/*
 * Hosts the online-treatment order lists as pages with a tab strip, one WebTrerapyTabFragment per
 * tab. onCreate reads the login role and picks the tab titles before initTitle, because initTitle
 * calls initTabs, which iterates those titles. Each page's fragment gets a "tab" argument: role 2
 * gets two pages mapped to tabs 4 and 5, and other roles use the page index. Payment events,
 * through onPaid or a new intent, jump to page 1.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItem;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItemAdapter;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItems;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.fragment.WebTrerapyTabFragment;
import com.zenlevio.ywj.view.CustomViewPager;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;
import com.zenlevio.ywj.view.smarttab.TabViewCreator;

/**
 * 在线诊疗
 */
public class WebTrerapyActivity extends BaseActivity implements WebTrerapyTabFragment.PayCallbacks{

    private String[] titles;
    SmartTabLayout tabLayout;
    private CustomViewPager viewPager;
    FragmentPagerItemAdapter pagerAdapter;
    WebTrerapyTabFragment currentFragment;
    private int userRole;
    private int currentTab = 1;
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webtreapy_layout);

        role = CurrentPreference.getInstance().getLoginResultEntity().getRole();

        // Role 1 gets six status tabs and role 2 only the last two (in treatment, completed),
        // which match tab ids 4 and 5 in initTabs.
        if (1 == role) {
            titles = new String[]{"未支付", "已支付", "退款中", "已退款", "诊疗中", "已完成"};
        } else if (2 == role) {
            titles = new String[]{"诊疗中","已完成"};
        }

        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle("在线诊疗");
        userRole = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        tabLayout = (SmartTabLayout) findViewById(R.id.activity_webtrerapy_tab);
        viewPager = (CustomViewPager) findViewById(R.id.activity_webtrerapy_pager);
        viewPager.setScanScroll(false);
        // Only role 1 sees the right-hand icon, and its click is handled by
        // WebTherapyDoctorClickListener.
        if (1 == role) {
            getRightLayout().setVisibility(View.VISIBLE);
            getRightIcon().setVisibility(View.VISIBLE);
            getRightIcon().setOnClickListener(new WebTherapyDoctorClickListener(this));
        }

        initTabs();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onPaid() {
        // Selects page 1, the paid list for role 1; false skips the scroll animation, and the tab
        // strip is set to match.
        viewPager.setCurrentItem(1, false);
        tabLayout.selectTab(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "pay" extra of 1 shows page 1, while any other value or no extra shows page 0.
        // instantiateItem returns the fragment for that page, which then gets getDatas with the
        // page index as its first argument, e.g. getDatas(1, 1, 1) after payment.
        if (1 == intent.getIntExtra("pay", 0)) {
            viewPager.setCurrentItem(1, false);
            tabLayout.selectTab(1);
            currentFragment = (WebTrerapyTabFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            currentFragment.getDatas(1, 1, 1);
        } else {
            viewPager.setCurrentItem(0, false);
            tabLayout.selectTab(0);
            currentFragment = (WebTrerapyTabFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            currentFragment.getDatas(0, 1, 1);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    private void initTabs() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Example for role 2: i=0 gets tab 4 and i=1 gets tab 5, so these fragments share the role
        // 1 numbering of the last two statuses. For role 1, i runs from 0 to 5 and tab equals i.
        for (int i = 0;i < titles.length;i++) {
            Bundle bundle = new Bundle();
            if (2 == role) {
                if (i == 0){
                    bundle.putInt("tab", 4);
                } else if (i ==1) {
                    bundle.putInt("tab", 5);
                }
            } else {
                bundle.putInt("tab", i);
            }
            pages.add(
                    FragmentPagerItem.create(titles[i], WebTrerapyTabFragment.class,bundle)
            );
        }
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),pages);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(new TabViewCreator());
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new WebTherapyPageChangeListener(this, pages));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
