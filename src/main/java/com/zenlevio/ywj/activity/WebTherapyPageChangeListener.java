/*
 * Tracks the ViewPager's scroll state and selected page for WebTrerapyActivity's tabs.
 * onPageScrollStateChanged records the state, onPageSelected takes a new position only while
 * settling, and onPageScrolled uses both to tell the swipe direction and, once a page has landed,
 * walks the tabs in updateTabTitles.
 */
package com.zenlevio.ywj.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItems;

class WebTherapyPageChangeListener implements ViewPager.OnPageChangeListener {

    final WebTrerapyActivity activity;
    final FragmentPagerItems items;
    int selectedPosition;
    int scrollState;

    WebTherapyPageChangeListener(WebTrerapyActivity activity, FragmentPagerItems items) {
        this.activity = activity;
        this.items = items;
        this.selectedPosition = 0;
        this.scrollState = ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled reports the left page of the visible pair. If page 2 is selected,
        // dragging right gives position 2 with offset 0.3, which matches selectedPosition, while
        // dragging left gives position 1 with offset 0.7, which is less than 2.
        if (positionOffset > 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            if (position == selectedPosition) {
                // 用户向右滑动(滑动后的界面在当前界面的右侧) 要显示的界面就是tab[position + 1]
                TextView next = (TextView) (activity.tabLayout.getTabAt(position).findViewById(R.id.tab_name));
                // With an offset above 0 the page at position + 1 is partly on screen, so that tab
                // index exists.
                TextView current = (TextView) activity.tabLayout.getTabAt(position + 1).findViewById(R.id.tab_name);
            } else if (position < selectedPosition) {
                // 用户向左滑动 要显示的界面就是tab[position]
                TextView next = (TextView) activity.tabLayout.getTabAt(selectedPosition ).findViewById(R.id.tab_name);
                TextView current = (TextView) activity.tabLayout.getTabAt(position).findViewById(R.id.tab_name);
            }
        } else if (positionOffset == 0 && scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            // 当前界面选择
            updateTabTitles(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A selection reported in any other scroll state leaves selectedPosition as it was.
        if (this.scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            this.selectedPosition = position;
        }
    }

    private void updateTabTitles(int position) {
        // Visits one tab per pager item, and skips any tab view that getTabAt returns as null.
        for (int i = 0; i < items.size(); i++) {
            View view = activity.tabLayout.getTabAt(i);
            if (view != null) {

                TextView textView = (TextView) view.findViewById(R.id.webtrerapy_tab_name);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The other two callbacks both branch on this value, so it must stay current.
        this.scrollState = state;
    }

}
