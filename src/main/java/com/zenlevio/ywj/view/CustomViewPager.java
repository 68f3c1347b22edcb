/*
 * ViewPager whose swiping can be switched off. While scanEnabled is false, both touch hooks return
 * false, so the pager neither takes gestures from its children nor pages on its own.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager,可以控制是否可以滑动
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true, so paging works until setScanScroll(false) is called.
     */
    private boolean scanEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滑动
     */
    public void setScanScroll(boolean scanEnabled){
        this.scanEnabled = scanEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scanEnabled) {  //true为可以滑动

            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the events to the child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {   //true为可以滑动
        if (scanEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
