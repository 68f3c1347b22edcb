/*
 * start opens this screen with an explicit intent and no extras; it shows just the plain title bar
 * and text line.
 */
package com.velnetor.neteaselib.rp.ui;

import android.content.Context;
import android.content.Intent;

public class CheckAuthActivity extends PlainActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CheckAuthActivity.class));
    }

    @Override
    String title() {
        return "验证身份";
    }
}
