/*
 * Logs the server response under the ForgetPassword tag and shows a failure toast; the screen
 * stays open.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

import com.zenlevio.ywj.util.Logger;

class ShowResetFailure implements Runnable {

	final String response;
	final ForgetPassword activity;

	public void run() {
		Logger.error("ForgetPassword", response);
		Toast.makeText(activity, "修改密码失败！", Toast.LENGTH_SHORT).show();
	}

	ShowResetFailure(ForgetPassword forgetpassword, String s) {
		activity = forgetpassword;
		response = s;
	}
}
