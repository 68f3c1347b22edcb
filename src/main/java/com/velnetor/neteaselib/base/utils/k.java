package com.velnetor.neteaselib.base.utils;

import android.content.Context;

/** The short name some callers use for ScreenUtil. */
public class k {
    public static int a(Context context, float dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static int b(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }
}
