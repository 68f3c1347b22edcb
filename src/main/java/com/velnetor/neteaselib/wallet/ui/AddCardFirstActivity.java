/*
 * Plain wallet screen for adding a bank card; launch starts it from any activity with no extras.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

public class AddCardFirstActivity extends PlainActivity {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AddCardFirstActivity.class));
    }

    @Override
    String title() {
        return "添加银行卡";
    }
}
