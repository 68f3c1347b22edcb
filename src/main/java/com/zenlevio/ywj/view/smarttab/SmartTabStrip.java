package com.zenlevio.ywj.view.smarttab;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * The row of tabs inside a SmartTabLayout.
 */
public class SmartTabStrip extends LinearLayout {

    SmartTabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Mixes two colours: ratio 1 gives color1, 0 gives color2.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        float inverse = 1f - ratio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
