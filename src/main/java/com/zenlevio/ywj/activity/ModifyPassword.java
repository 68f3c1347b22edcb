/*
 * Resets a forgotten password: the user enters a user name, asks for an SMS code, then submits a
 * new password together with that code. Asking for a code disables the code button, starts a Timer
 * task every second and sends the trimmed, lowercased name to CommonApi as the phone. Submitting
 * calls the presenter's showLoading. The presenter received this activity through showHospitals,
 * and the OrderActionView getters give it the name, password and code. onActionResult opens the
 * main screen and finishes on success, or shows a failure on the UI thread.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.api.CommonApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.mvp.DepartmentView;
import com.zenlevio.ywj.mvp.view.OrderActionView;
import com.zenlevio.ywj.presenter.CertificatePresenter;

import java.util.Timer;

public class ModifyPassword extends BaseActivity implements View.OnClickListener, OrderActionView {

    TextView verifyCodeView;
    private EditText usernameEdit,verifyCodeEdit,passwordEdit;
    private TextView  loginView;
    private DepartmentView presenter;
    volatile boolean counting = false;
    /**
     * Holds the most recent timer so that onDestroy can cancel it.
     */
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword_layout);
        initTitle();
        initEvent();
        initData();
        // Bound after the views and listeners are set up. showHospitals receives this activity as
        // its view.
        presenter = new CertificatePresenter();
        presenter.showHospitals(this);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        usernameEdit = (EditText) findViewById(R.id.regist_realname);
        passwordEdit = (EditText) findViewById(R.id.regist_password);
        verifyCodeEdit = (EditText) findViewById(R.id.regist_vertifycode);
        verifyCodeView = (TextView) findViewById(R.id.regist_vertifycode_tv);
        loginView = (TextView) findViewById(R.id.regist_login);
        setTitle(getString(R.string.login_forgetpwd_title));
        getLeftLayout().setVisibility(View.VISIBLE);
    }


    @Override
    public void initEvent() {
        super.initEvent();
        loginView.setOnClickListener(this);
        verifyCodeView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_vertifycode_tv:
                requestVerifyCode();
                break;
            case R.id.regist_login:
                presenter.showLoading();
                break;
        }
    }

    void requestVerifyCode() {
        // A blank or whitespace-only name only shows a toast asking for the user name, and no
        // timer or request starts.
        if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else {
            verifyCodeView.setEnabled(false);
            Timer mTimer = new Timer();
            countdownTimer = mTimer;
            // The first tick runs at once and then one runs every 1000 ms on the Timer's own
            // thread. The task also receives the timer.
            mTimer.schedule(new ModifyCountdownTask(this, mTimer), 0,
                    1000);
            // Trimmed and lowercased, so " Ab12 " is sent as "ab12".
            sendVerifyCode(usernameEdit.getText().toString().trim().toLowerCase(), mTimer);
        }
    }

    private void sendVerifyCode(String phone, Timer mTimer) {
        CommonApi.sendPasswordCode(phone, new ModifySmsCallback(this, mTimer));
    }

    @Override
    public String getOrderId() {
        // Returns the raw, untrimmed name, unlike the trimmed and lowercased value sent when
        // asking for the code.
        return usernameEdit.getText().toString() ;
    }

    @Override
    public String getReason() {
        return passwordEdit.getText().toString() ;
    }

    @Override
    public String getRemark() {
        return verifyCodeEdit.getText().toString();
    }

    @Override
    public void onActionResult(boolean isSuccessful, String errorMsg) {
        // MainActivity is started before this screen finishes. The finish and the failure message
        // go through runOnUiThread, so this method works from any thread.
        if (isSuccessful) {
            Intent modifyIntent = new Intent(this, MainActivity.class);
            startActivity(modifyIntent);
            runOnUiThread(new FinishAfterModify(this));
        } else {
            runOnUiThread(new ShowModifyFailure(this));
        }
    }
}
