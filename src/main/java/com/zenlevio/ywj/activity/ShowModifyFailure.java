/*
 * Shows a short toast saying the password change failed; the screen stays open so the user can try
 * again.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class ShowModifyFailure implements Runnable {

	final ModifyPassword activity;

	public void run() {
		Toast.makeText(activity, "修改密码失败！", Toast.LENGTH_SHORT).show();
	}

	ShowModifyFailure(ModifyPassword modifypassword) {
		activity = modifypassword;
	}
}
