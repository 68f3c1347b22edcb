/*
 * onCreate builds the screen in a fixed order: initTitle finds the views, initEvent wires them,
 * initData fills the account suggestions from saved passwords, and only then is the presenter
 * created and bound to this view. The ContextView getters expose the typed account, password and
 * remember-box state, and setLoading receives the outcome. A launch with kickOut set adds a toast
 * on arrival.
 */
package com.zenlevio.ywj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.PasswordEntity;
import com.zenlevio.ywj.mvp.view.ContextView;
import com.zenlevio.ywj.presenter.LoginPresenter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Sign-in: LoginPresenter posts the account and password, then signs in to IM; setLoading(true)
 * means both succeeded. Also the way to registration and to the forgotten-password screen.
 */
public class LoginActivity extends BaseActivity implements ContextView, View.OnClickListener {
    Map<String, PasswordEntity> passwordEntities;
    AutoCompleteTextView usernameInput;
    EditText passwordInput;
    CheckBox rememberCheckBox;
    private View loginButton;
    private LoginPresenter presenter;

    /**
     * kickOut is read in onCreate, where true only adds the toast.
     */
    public static void launch(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("kickOut", kickOut);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        initTitle();
        initEvent();
        initData();
        presenter = new LoginPresenter();
        presenter.setView(this);
        // The default is false, so a plain start without the extra shows no toast.
        if (getIntent().getBooleanExtra("kickOut", false)) {
            showShortToast("登录失效，请重新登录");
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.login));
        usernameInput = (AutoCompleteTextView) findViewById(R.id.login_username);
        passwordInput = (EditText) findViewById(R.id.login_password);
        rememberCheckBox = (CheckBox) findViewById(R.id.login_remember);
        loginButton = findViewById(R.id.login_submit);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Runs after initTitle, since every view wired here was looked up there.
        loginButton.setOnClickListener(this);
        findViewById(R.id.login_saved_accounts).setOnClickListener(this);
        findViewById(R.id.login_regist).setOnClickListener(this);
        findViewById(R.id.login_regist_doctor).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        usernameInput.setOnItemClickListener(new SavedAccountClickListener(this));
        rememberCheckBox.setOnCheckedChangeListener(new RememberCheckListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        // Saved accounts are keyed by account name; the keys become the dropdown's suggestions, in
        // the map's iteration order.
        passwordEntities = CurrentPreference.getInstance().getPasswordEntityMap();
        usernameInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(passwordEntities.keySet())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                // The button stays disabled until setLoading re-enables it, so repeated taps
                // cannot start a second sign-in in the meantime.
                loginButton.setEnabled(false);
                presenter.login();
                break;
            case R.id.login_saved_accounts:
                usernameInput.showDropDown();
                break;
            case R.id.login_regist:
            // Both registration entries open the agreement screen with type 5; userType is 1 for
            // login_regist and 2 for login_regist_doctor.
            case R.id.login_regist_doctor:
                Intent intent = new Intent(this, CommonHelpActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("content", getString(R.string.user_protocol_content));
                intent.putExtra("userType", v.getId() == R.id.login_regist ? 1 : 2);
                startActivity(intent);
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetPassword.class));
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * true: signed in (server and IM); false: the sign-in failed. May be called off the UI thread.
     */
    @Override
    public void setLoading(final boolean loading) {
        // runOnUiThread runs at once on the UI thread and otherwise posts in order, so the button
        // is always re-enabled before the failure runnable below runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginButton.setEnabled(true);
                if (loading) {
                    // RESULT_OK tells a caller that opened this screen for a result that sign-in
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        if (!loading) {
            runOnUiThread(new LoginFailedRunnable(this));
        }
    }

    @Override
    public String getPhone() {
        // Trimmed, unlike the password from getCode, which is passed exactly as typed.
        return usernameInput.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return passwordInput.getText().toString();
    }

    @Override
    public Boolean getAgreed() {
        return rememberCheckBox.isChecked();
    }
}
