/*
 * A single helper that puts a drawable to the right of a TextView's text, or clears it.
 */
package com.velnetor.neteaselib.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class DrawableUtil {
    /** Shows or removes the drawable to the right of the text. */
    public static void setTextDrawable(Context context, TextView view, int drawableRes, boolean show) {
        Drawable drawable = null;
        if (show) {
            drawable = context.getResources().getDrawable(drawableRes);
            // setCompoundDrawables draws using the drawable's own bounds, so they are first set to
            // its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // The left, top and bottom drawables are always cleared. With show false the right one is
        // cleared as well.
        view.setCompoundDrawables(null, null, drawable, null);
    }
}
