/*
 * Confirms a successful password reset with a short toast, then finishes ForgetPassword so the
 * previous screen returns.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class FinishAfterReset implements Runnable {

    final ForgetPassword activity;

    FinishAfterReset(ForgetPassword forgetpassword) {
        activity = forgetpassword;
    }

    public void run() {
        Toast.makeText(activity, "修改密码成功！", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
