/*
 * Builds its own children in the constructor: a square back button with id iv_back, then a title
 * that takes the remaining width. setTitle replaces the title text, and getIvBack hands out the
 * button so a click listener can be attached.
 */
package com.velnetor.neteaselib.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.utils.ScreenUtil;

/** The wallet screens' title bar: a back button (id iv_back) and a title. */
public class TitleBar extends LinearLayout {
    private final ImageView ivBack;
    private final TextView title;

    /**
     * The only constructor takes an AttributeSet, which is the form layout inflation calls.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.jrmf_b_title_bar_color));
        // 48dp converted to pixels, used for both the width and the height of the back button.
        int size = ScreenUtil.dip2px(context, 48);
        ivBack = new ImageView(context);
        ivBack.setId(R.id.iv_back);
        ivBack.setImageResource(R.drawable.jrmf_ic_back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        addView(ivBack, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextColor(0xffffffff);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // A width of 0 with weight 1 lets the title fill whatever space the back button leaves.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public View getIvBack() {
        return ivBack;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
