/*
 * Runs the forgotten-password flow: the user enters a user name, requests a verification code,
 * then submits the code with a new password. Tapping get-code checks the name, disables the
 * button, starts a one-second Timer countdown and sends the code request, and the SMS callback
 * receives the same Timer. Submit calls only the presenter's showLoading, and the OrderActionView
 * getters return the user name, new password and code as typed. onActionResult opens MainActivity
 * on success and shows the message on failure.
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
import com.zenlevio.ywj.presenter.CertificatePresenter;
import com.zenlevio.ywj.mvp.view.OrderActionView;

import java.util.Timer;

public class ForgetPassword extends BaseActivity implements View.OnClickListener, OrderActionView {
    private EditText usernameEdit, codeEdit,passwordEdit;
    private DepartmentView presenter;
    TextView getCodeView;
    private TextView submitView;
    volatile boolean counting = false;
    /**
     * Kept so onDestroy can cancel a countdown that is still running when the screen closes.
     */
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword_layout);
        initTitle();
        initEvent();
        initData();
        presenter = new CertificatePresenter();
        // The presenter is created and given this activity inside onCreate, before any click can
        // reach onClick.
        presenter.showHospitals(this);
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        usernameEdit = (EditText) findViewById(R.id.regist_realname);
        passwordEdit = (EditText) findViewById(R.id.regist_password);
        codeEdit = (EditText) findViewById ( R.id.regist_vertifycode );
        getCodeView = (TextView) findViewById(R.id.regist_vertifycode_tv);
        submitView = (TextView) findViewById(R.id.regist_login);
        setTitle(getString(R.string.login_forgetpwd_title));
        getLeftLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        submitView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_vertifycode_tv:
                onGetCodeClick();
                break;
            case R.id.regist_login:
                presenter.showLoading();
                break;
        }
    }

    void onGetCodeClick() {
        if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled first, since a disabled view takes no clicks, so repeated taps cannot start a
        // second countdown and request.
        getCodeView.setEnabled(false);
        Timer timer = new Timer();
        countdownTimer = timer;
        // The first run is immediate, then every 1000 ms on the Timer's own thread.
        timer.schedule(new CountdownTask(this, timer), 0, 1000);
        // The request uses the trimmed, lower-cased name, while getOrderId returns the text
        // exactly as typed.
        sendVerifyCode(usernameEdit.getText().toString().trim().toLowerCase(), timer);
    }

    private void sendVerifyCode(String number, final Timer timer) {
        CommonApi.sendPasswordCode(number, new SmsSendCallback(this, timer));
    }
    // 用户名
    @Override
    public String getOrderId() {
        return usernameEdit.getText().toString();
    }
    // 密码
    @Override
    public String getReason() {
        return passwordEdit.getText().toString();
    }
    // 验证码
    @Override
    public String getRemark() {
        return codeEdit.getText().toString();
    }
    @Override
    public void onActionResult(boolean success, String msg) {
        if (success) {
            startActivity(new Intent(this, MainActivity.class));
            // runOnUiThread lets this callback arrive on any thread; MainActivity is started
            // before this screen finishes.
            runOnUiThread(new FinishAfterReset(this));
        } else {
            runOnUiThread(new ShowResetFailure(this, msg));
        }
    }
}
