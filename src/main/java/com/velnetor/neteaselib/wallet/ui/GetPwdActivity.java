/*
 * Plain wallet screen; launch starts it carrying the caller's fromDeposit flag as an extra of the
 * same name.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.app.Activity;
import android.content.Intent;

public class GetPwdActivity extends PlainActivity {
    public static void launch(Activity activity, boolean fromDeposit) {
        activity.startActivity(new Intent(activity, GetPwdActivity.class).putExtra("fromDeposit", fromDeposit));
    }

    @Override
    String title() {
        return "找回支付密码";
    }
}
