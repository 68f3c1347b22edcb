/*
 * ListView that measures itself tall enough for all its rows instead of keeping a bounded,
 * scrolling height.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class UserInfoListView extends ListView {

    public UserInfoListView(Context context) {
        super(context);
    }

    public UserInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the largest size it can carry is
        // Integer.MAX_VALUE shifted right by two; AT_MOST with that size lets the list take the
        // full height of every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
