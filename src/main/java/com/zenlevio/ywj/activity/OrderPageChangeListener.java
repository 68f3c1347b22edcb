/*
 * Tracks the ViewPager's scroll state and selected page for the order list's tab layout.
 * onPageScrollStateChanged records each state, and onPageSelected adopts a new page only while
 * settling. onPageScrolled uses both values to find the tab name views on either side of a drag,
 * or walks every tab once a settle ends on an exact page.
 */
package com.zenlevio.ywj.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItems;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

    final AccompanyOrderListActivity activity;
    final FragmentPagerItems items;
    /**
     * Changed only in onPageSelected while settling, so a selection reported while idle or
     * dragging leaves it as it was.
     */
    int selectedPage = 0;
    int scrollState = ViewPager.SCROLL_STATE_IDLE;

    OrderPageChangeListener(AccompanyOrderListActivity activity,
                            FragmentPagerItems items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // A positive offset while dragging means the pager lies between position and position + 1.
        // Example: dragging from page 1 toward page 2 gives position 1, which equals selectedPage.
        // Dragging toward page 0 gives position 0, which is below it.
        if (positionOffset > 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            if (position == selectedPage) {
                TextView textView =
                        (TextView) activity.tabLayout.getTabAt(position)
                                .findViewById(R.id.tab_name);
                TextView nextTextView =
                        (TextView) activity.tabLayout.getTabAt(position + 1)
                                .findViewById(R.id.tab_name);
            } else if (position < selectedPage) {
                TextView textView =
                        (TextView) activity.tabLayout.getTabAt(selectedPage)
                                .findViewById(R.id.tab_name);
                TextView nextTextView =
                        (TextView) activity.tabLayout.getTabAt(position)
                                .findViewById(R.id.tab_name);
            }
        } else if (positionOffset == 0 && scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            // A zero offset while settling means the pager has come to rest exactly on position.
            updateTabStyles(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            selectedPage = position;
        }
    }

    private void updateTabStyles(int position) {
        for (int i = 0; i < items.size(); i++) {
            View tabView = activity.tabLayout.getTabAt(i);
            if (tabView != null) {
                TextView textView = (TextView) tabView
                        .findViewById(R.id.webtrerapy_tab_name);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
