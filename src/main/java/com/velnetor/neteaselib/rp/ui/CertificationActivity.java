/*
 * start builds an explicit intent with no extras; the screen shows only its title bar and its one
 * text line.
 */
package com.velnetor.neteaselib.rp.ui;

import android.content.Context;
import android.content.Intent;

public class CertificationActivity extends PlainActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CertificationActivity.class));
    }

    @Override
    String title() {
        return "实名认证";
    }
}
