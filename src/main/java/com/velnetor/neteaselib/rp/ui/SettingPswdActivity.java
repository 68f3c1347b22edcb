/*
 * Runs a two-step screen that first collects a real name and ID card number, then a payment
 * password, or goes straight to the password step when the caller says the user is already
 * verified. start passes two int flags through the Intent. initView reads them and picks the first
 * step, and onClick uses the flags again, plus the button's current label, to choose which
 * RpHttpManager request to send. The name and ID from step one are kept in static fields until the
 * password is submitted. Each request's success callback toasts a message and closes the screen
 * when the response is usable.
 */
package com.velnetor.neteaselib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.model.BaseModel;
import com.velnetor.neteaselib.base.utils.ClickUtil;
import com.velnetor.neteaselib.base.utils.KeyboardUtil;
import com.velnetor.neteaselib.base.utils.LogUtil;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;
import com.velnetor.neteaselib.rp.http.RpHttpManager;
import com.velnetor.neteaselib.rp.widget.ActionBarView;

public class SettingPswdActivity extends BaseActivity {

    /**
     * Static, so the values written by submitRealNameInfo are shared by every instance and stay
     * until overwritten; only submitRealNameAndPassword reads them.
     */
    private static String realName;// 姓名
    private static String idCardNo;// 身份证号
    private ActionBarView actionBar;
    private FloatingLabelTextView realNameView;
    private FloatingLabelTextView identityNoView;
    private LinearLayout passwordLayout;
    private GridPasswordView passwordView;
    private Button nextButton;
    /**
     * 1 means already authenticated; initView stores -1 when the extra is absent.
     */
    private int isAuthentication;// 是否已经实名认证 1已经认证
    /**
     * 1 selects the updatePassword path; it is checked before isAuthentication, so it wins when
     * both flags are 1.
     */
    private int isComplete;
    private TextView passwordTextView;

    /**
     * The extra keys must match the ones initView reads; if neither flag is 1, the screen opens on
     * the name and ID step.
     */
    public static void start(Activity context, int isCompleteInfo, int isAuthentication) {

        LogUtil.e("tag", "/isCompleteInfo  " + isCompleteInfo);
        Intent intent = new Intent(context, SettingPswdActivity.class);
        intent.putExtra("isComplete", isCompleteInfo);
        intent.putExtra("isAuthentication", isAuthentication);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_setting_pswd;
    }

    @Override
    public void initView() {
        isAuthentication = getIntent().getIntExtra("isAuthentication", -1);// 是否认证过
        isComplete = getIntent().getIntExtra("isComplete", -1);
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        passwordTextView = (TextView) findViewById(R.id.payment_pwd_text);
        realNameView = (FloatingLabelTextView) findViewById(R.id.ftv_realname);
        identityNoView = (FloatingLabelTextView) findViewById(R.id.ftv_identityno);
        nextButton = (Button) findViewById(R.id.btn_next);
        passwordLayout = (LinearLayout) findViewById(R.id.payment_password_lly);
        passwordView = (GridPasswordView) findViewById(R.id.grid_psd_view);

        // Precedence example: isComplete=1 shows the password step with its caption; isComplete=0
        // with isAuthentication=1 shows it without the caption; any other pair, such as -1 and -1,
        // falls to the name and ID step.
        if (isComplete == 1) {
            LogUtil.e("tag", "已经假实名");
            showPasswordStep(true);
        } else if (isAuthentication == 1) {
            LogUtil.e("tag", "已经真实名");
            showPasswordStep(false);
        } else {
            LogUtil.e("tag", "没有真实名");
            actionBar.setTitle(getString(R.string.jrmf_rp_identity_actionbar_sm));
            // This label is what onClick later compares against to tell which step is showing.
            nextButton.setText(getString(R.string.jrmf_rp_identity_bt_next));
            passwordLayout.setVisibility(View.GONE);
            KeyboardUtil.popInputMethod(realNameView.getEditText());
        }
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(int v) {
        // Back closes the screen without sending anything.
        if (v == R.id.iv_back) {
            finish();
        } else if (v == R.id.btn_next) {  // 下一步按钮
            // Drops rapid repeat taps so the same request is not sent twice.
            if (ClickUtil.isFastClick())
                return;
            // The button text, not a separate state field, records the current step;
            // showPasswordStep replaces it with the OK label.
            if (nextButton.getText().toString().equals(getString(R.string.jrmf_rp_identity_bt_next))) {
                submitRealNameInfo(); // 提交实名信息
            } else {
                // Any entry shorter than six characters is rejected before any request is made.
                if (passwordView.getPassWord().length() < 6) {
                    ToastUtil.showLongToast(this, "请设置正确的支付密码");
                } else {
                    // Same precedence as initView; the last branch is reached only after step one
                    // has stored the name and ID.
                    if (isComplete == 1) {// 假实名
                        updatePassword(passwordView.getPassWord());
                    } else if (isAuthentication == 1) {
                        setPayPassword(passwordView.getPassWord());
                    } else {
                        submitRealNameAndPassword(passwordView.getPassWord()); // 提交实名信息
                    }
                }
            }
        }
    }

    /**
     * 提交实名信息
     */
    private void submitRealNameInfo() {
        // Trims both inputs. The name must be non-empty and the ID must pass StringUtil.isIDCard;
        // only when both checks pass are the values stored and the password step shown with its
        // caption.
        String realNameText = realNameView.getText().toString().trim();
        if (StringUtil.isEmpty(realNameText)) {
            ToastUtil.showToast(context, getString(R.string.name_error));
        } else {
            String idCardText = identityNoView.getText().toString().trim();
            if (!StringUtil.isIDCard(idCardText)) {
                ToastUtil.showToast(context, getString(R.string.id_card_error));
            } else {
                realName = realNameText;
                idCardNo = idCardText;
                showPasswordStep(true);
            }
        }
    }

    /**
     * 显示设置密码界面
     */
    public void showPasswordStep(boolean isShow) {
        if (isShow) {
            passwordTextView.setVisibility(View.VISIBLE);
        } else {
            passwordTextView.setVisibility(View.GONE);
        }

        realNameView.setVisibility(View.GONE);
        identityNoView.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        passwordView.forceInputViewGetFocus();

        KeyboardUtil.popInputMethod(passwordView.getEditText());
        actionBar.setTitle(getString(R.string.jrmf_rp_identity_actionbar_mm));
        nextButton.setText(getString(R.string.jrmf_rp_identity_bt_ok));
    }


    /**
     * 实名认证、设置密码   提交服务器
     */
    private void submitRealNameAndPassword(String payPwd) {
        // Sends the stored name and ID with the password. A null model is treated as a network
        // error and leaves the screen open; otherwise the server's respmsg is toasted and the
        // activity finishes, whatever respstat holds.
        RpHttpManager.authAndSetPassword(userid, thirdToken, realName, idCardNo, payPwd, new OkHttpModelCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                DialogDisplay.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                if (baseModel == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else {
                    LogUtil.e("tag", "实名认证返回结果 " + baseModel.respstat);
                    LogUtil.e("tag", "实名认证返回结果 " + baseModel.respmsg);
                    ToastUtil.showLongToast(SettingPswdActivity.this, baseModel.respmsg);
                    finish();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                DialogDisplay.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }


    /**
     * Sends only the password and handles results like submitRealNameAndPassword: a null model
     * gives the network-error toast, and anything else toasts respmsg and finishes.
     */
    private void updatePassword(String payPwd) {
        RpHttpManager.updatePayPassword(userid, thirdToken, payPwd, new OkHttpModelCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                DialogDisplay.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                if (baseModel == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else {
                    LogUtil.e("tag", "实名认证返回结果 " + baseModel.respstat);
                    LogUtil.e("tag", "实名认证返回结果 " + baseModel.respmsg);
                    ToastUtil.showLongToast(SettingPswdActivity.this, baseModel.respmsg);
                    finish();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                DialogDisplay.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    private void setPayPassword(String payPwd) {
        // Shows a loading dialog before the request; both callbacks close it first thing.
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), SettingPswdActivity.this);
        RpHttpManager.setPayPassword(context, userid, thirdToken, payPwd, new OkHttpModelCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // This path checks isSuccess; on failure the server message is shown and the user
                // stays on the password step to try again.
                if (model.isSuccess()) {
                    // Posts a finish() to run 600 ms later on a Handler bound to the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 600);
                    ToastUtil.showToast(SettingPswdActivity.this, "支付密码设置成功");
                    finish();
                } else {
                    ToastUtil.showToast(SettingPswdActivity.this, model.respmsg);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // Transport failures here use the network_error string, while the other two
                // requests use net_error_l.
                ToastUtil.showToast(context, getString(R.string.network_error));
            }
        });
    }
}
