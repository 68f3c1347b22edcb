/*
 * Opened through start with an extra-free explicit intent, this screen shows only the plain title
 * bar and its text line.
 */
package com.velnetor.neteaselib.rp.ui;

import android.content.Context;
import android.content.Intent;

public class CheckUserInfoActivity extends PlainActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CheckUserInfoActivity.class));
    }

    @Override
    String title() {
        return "找回支付密码";
    }
}
