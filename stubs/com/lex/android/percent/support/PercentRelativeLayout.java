/* Stand-in for the percent-layout library's PercentRelativeLayout (not served): a plain RelativeLayout
 * (sizes come from the layout's ordinary attributes). */
package com.lex.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
