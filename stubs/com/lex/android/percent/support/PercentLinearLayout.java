/* Stand-in for the percent-layout library's PercentLinearLayout (not served): a plain LinearLayout
 * (sizes come from the layout's ordinary attributes). */
package com.lex.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
