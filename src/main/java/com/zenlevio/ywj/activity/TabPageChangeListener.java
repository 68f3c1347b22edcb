/*
 * Tracks the interlocution ViewPager's movement against its tab layout. onPageScrollStateChanged
 * records the scroll state. onPageSelected stores the page as lastPosition only while settling.
 * onPageScrolled combines the two: during a drag it looks up the tab labels on both sides, and
 * when a settle lands exactly on a page it walks every tab through refreshTabs.
 */
package com.zenlevio.ywj.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenlevio.ywj.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final InterlocutionActivity activity;
    int lastPosition;
    int scrollState;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A positive offset means the drag is between two pages.
        if (positionOffset > 0.0F && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            // ViewPager reports the left page of the pair. Equal to lastPosition means a rightward
            // drag toward position + 1. Smaller means a leftward drag from lastPosition back to
            // position.
            if (position == lastPosition) {
                TextView fromTab = (TextView) activity.tabLayout.getTabAt(position).findViewById(R.id.tab_name);
                TextView toTab = (TextView) activity.tabLayout.getTabAt(position + 1).findViewById(R.id.tab_name);
            } else if (position < lastPosition) {
                TextView fromTab = (TextView) activity.tabLayout.getTabAt(lastPosition).findViewById(R.id.tab_name);
                TextView toTab = (TextView) activity.tabLayout.getTabAt(position).findViewById(R.id.tab_name);
            }
        } else if (positionOffset == 0.0F && scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            refreshTabs(position);
        }
    }

    public void onPageSelected(int position) {
        // Selections reported in other states are not stored, so lastPosition changes only as the
        // pager settles.
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING)
            lastPosition = position;
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    /**
     * Visits one tab per pager item and skips any index for which the layout returns no tab view.
     */
    private void refreshTabs(int position) {
        for (int i = 0; i < activity.pagerItems.size(); i++) {
            View view = activity.tabLayout.getTabAt(i);
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.interlocution_tab_name);
            }
        }
    }


    /**
     * Starts on page 0 in the idle state, the pager's state before any scroll.
     */
    TabPageChangeListener(InterlocutionActivity interlocutionactivity) {
        activity = interlocutionactivity;
        lastPosition = 0;
        scrollState = ViewPager.SCROLL_STATE_IDLE;
    }
}
