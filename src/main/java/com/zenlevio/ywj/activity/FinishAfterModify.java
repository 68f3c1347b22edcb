/*
 * Confirms a successful password change with a short toast, then finishes ModifyPassword so the
 * previous screen returns.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class FinishAfterModify implements Runnable {

    final ModifyPassword activity;

    FinishAfterModify(ModifyPassword modifypassword) {
        activity = modifypassword;
    }

    public void run() {
        Toast.makeText(activity, "修改密码成功！", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
