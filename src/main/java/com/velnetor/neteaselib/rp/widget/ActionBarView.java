/*
 * Title bar view that inflates its own layout and then applies the styled XML attributes. Those
 * attributes set the centre text, the bar background colour, a flag and the left icon. After
 * construction, setBarColor and setTitle change the bar, and getIvBack hands out the back icon so
 * callers can attach their own click handling.
 */
package com.velnetor.neteaselib.rp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.neteaselib.R;

public class ActionBarView extends LinearLayout  {
    private Context context;
    private TextView tv_content;//中间的文字
    private FrameLayout barLayout;
    private ImageView iv_back;

    private boolean isBackFinish;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView(attrs, defStyle);
    }



    private void initView(AttributeSet attrs, int defStyle){
        // Passing this as the root attaches the inflated layout to this LinearLayout. The returned
        // view is therefore this, and the lookups below search its new children.
        View mView = LayoutInflater.from(context).inflate(R.layout.jrmf_rp_layout_actionbar, this);
        barLayout = (FrameLayout) mView.findViewById(R.id.layout);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        iv_back = (ImageView) mView.findViewById(R.id.iv_back);

        TypedArray mTypedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.Jrmf_Rp_ActionBarView, defStyle, 0);
        // Only attributes actually given in XML or the style are visited, so any attribute left
        // out keeps whatever the layout file sets.
        int n = mTypedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = mTypedArray.getIndex(i);
            if (attr == R.styleable.Jrmf_Rp_ActionBarView_content) {
                tv_content.setText(mTypedArray.getString(attr));
            } else if (attr == R.styleable.Jrmf_Rp_ActionBarView_bankground) {
                // The title bar colour resource is the fallback, used only when the attribute's
                // value cannot be read as a colour.
                int color = mTypedArray.getColor(attr, getResources()
                        .getColor(R.color.jrmf_rp_title_bar));
                barLayout.setBackgroundColor(color);
            } else if (attr == R.styleable.Jrmf_Rp_ActionBarView_isBackFinish){
                isBackFinish = mTypedArray.getBoolean(attr,true);
            } else if (attr == R.styleable.Jrmf_Rp_ActionBarView_leftIcon) {
                Drawable drawable = mTypedArray.getDrawable(attr);
                iv_back.setBackgroundDrawable(drawable);
            }
        }

        // The TypedArray goes back to the pool only after the loop, and it must not be read after
        // this call.
        mTypedArray.recycle();

    }

    /**
     * 设置标题栏颜色
     *
     * @param barColor
     */
    public void setBarColor(String barColor) {
        // A null or empty string leaves the current background unchanged.
        if (barColor == null || barColor.length() <= 0) {
            return;
        }
        // A missing hash is added, so "FF0000" becomes "#FF0000". Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, such as "#GG0000".
        if(!barColor.startsWith("#")){
            barColor = "#" + barColor;
        }
        int color = Color.parseColor(barColor);
        barLayout.setBackgroundColor(color);
    }


    public ImageView getIvBack(){
        return iv_back;
    }


    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        tv_content.setText(title);
    }
}
