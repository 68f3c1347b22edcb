/*
 * A horizontally scrolling view that holds a SmartTabStrip stretched to its width. setViewPager
 * fills the strip with one equally weighted tab per adapter page, each made by the TabProvider. A
 * tab click moves the pager, and the pager's page-change listener marks the matching tab selected,
 * so selection follows the page whether the user taps or swipes. setCustomTabView must be called
 * before setViewPager, since the tabs are created there.
 */
package com.zenlevio.ywj.view.smarttab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs for a ViewPager: one tab view per page, made by the TabProvider; tapping a tab
 * shows its page and the shown page's tab is the selected one.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Makes the view of one tab.
     */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    private final SmartTabStrip tabStrip;
    private TabProvider tabProvider;
    private ViewPager viewPager;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport lets the weighted tabs spread across the full width when they fit.
        setFillViewport(true);
        tabStrip = new SmartTabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
    }

    /**
     * The pager must already have its adapter. Each call rebuilds the tabs and adds one more
     * page-change listener to the pager.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabProvider.createTabView(tabStrip, i, adapter);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Marks the initial page's tab, since onPageSelected fires only on later page changes.
        markSelected(pager.getCurrentItem());
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    public void selectTab(int position) {
        if (viewPager != null) {
            // Jumps without smooth scrolling. The tab is also marked directly, which covers the
            // case where no pager has been set.
            viewPager.setCurrentItem(position, false);
        }
        markSelected(position);
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }
}
