/*
 * Shows accompany orders in six tabbed pages of one fragment class, each page given a status code
 * under the "tab" argument. initTitle finds the tab strip and pager and builds the pages through
 * initTabs, so it must run before onNewIntent or onPaid touch pagerAdapter. A payment result moves
 * to the paid page and has that page's fragment reload. That result arrives either as a new intent
 * with "pay" set to 1 or through the fragment's PayCallbacks. Any other new intent goes back to
 * the unpaid page and reloads it.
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
import com.zenlevio.ywj.fragment.AccompanyOderListTabFragment;
import com.zenlevio.ywj.view.CustomViewPager;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;
import com.zenlevio.ywj.view.smarttab.TabViewCreator;

public class AccompanyOrderListActivity extends BaseActivity implements AccompanyOderListTabFragment.PayCallbacks {
    SmartTabLayout tabLayout;
    AccompanyOderListTabFragment accompanyFragment;
    private CustomViewPager viewPager;
    private String[] tabTitles;

    private int role;
    private int pageIndex = 1;

    FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webtreapy_layout);

        // Titles read unpaid, paid, refunding, in treatment, completed and refunded. Their order
        // fixes page positions, so the paid page is position 1, as onPaid and onNewIntent expect.
        tabTitles = new String[]{"未支付", "已支付", "退款中", "诊疗中",
                "已完成", "已退款"};
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle("陪诊订单");
        role = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        tabLayout = (SmartTabLayout) findViewById(R.id.activity_webtrerapy_tab);
        viewPager = (CustomViewPager) findViewById(R.id.activity_webtrerapy_pager);
        viewPager.setScanScroll(false);

        getRightLayout().setVisibility(View.VISIBLE);
        getRightIcon().setVisibility(View.VISIBLE);
        // The right title icon is made visible and its clicks go to NewOrderClickListener, which
        // is given this activity.
        getRightIcon().setOnClickListener(new NewOrderClickListener(this));

        initTabs();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onPaid() {
        viewPager.setCurrentItem(1, false);
        tabLayout.selectTab(1);
        // The 已支付 page was loaded before the payment: it reloads, as in onNewIntent.
        ((AccompanyOderListTabFragment) pagerAdapter.instantiateItem(viewPager, 1)).getNewDatas(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "pay" extra defaults to 0 and so takes the unpaid branch. In both branches the
        // number passed to getNewDatas equals the page position, and for positions 0 and 1 it also
        // matches that page's "tab" code.
        if (1 == intent.getIntExtra("pay", 0)) {
            viewPager.setCurrentItem(1, false);
            tabLayout.selectTab(1);
            // The adapter's instantiateItem hands back the fragment for the page just selected,
            // and that fragment then reloads its list.
            accompanyFragment = (AccompanyOderListTabFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            accompanyFragment.getNewDatas(1);
        } else {
            viewPager.setCurrentItem(0, false);
            tabLayout.selectTab(0);
            accompanyFragment = (AccompanyOderListTabFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            accompanyFragment.getNewDatas(0);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    private void initTabs() {
        FragmentPagerItems items = new FragmentPagerItems(this);
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            // Positions map to status codes 0, 1, 2, 4, 5, 3, so the codes stop following tab
            // order after position 2. For example the fourth tab, in treatment, gets code 4 and
            // the last tab, refunded, gets code 3.
            if (i == 0) {
                bundle.putInt("tab", 0);
            } else if (i == 1) {
                bundle.putInt("tab", 1);
            } else if (i == 2) {
                bundle.putInt("tab", 2);
            } else if (i == 3) {
                bundle.putInt("tab", 4);
            } else if (i == 4) {
                bundle.putInt("tab", 5);
            } else if (i == 5) {
                bundle.putInt("tab", 3);
            }
            items.add(FragmentPagerItem.create(tabTitles[i], AccompanyOderListTabFragment.class, bundle));
        }

        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), items
        );
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(new TabViewCreator());
        tabLayout.setViewPager(viewPager);
        // The page-change listener receives this activity and the same page items the adapter was
        // built from.
        viewPager.addOnPageChangeListener(new OrderPageChangeListener(this, items));
    }
}
