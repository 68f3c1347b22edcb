/*
 * Collects a six-digit payment password entered twice and sends it by one of three server calls,
 * chosen by the fromKey value passed in at launch. A fromKey of 4 sends the name and ID number
 * too, 3 or 6 sends a verification token, and any other value sends the password alone. On success
 * each path stores isHasPwd = 1 through SPManager. It then closes the earlier screens on the
 * activity stack that belong to that entry route, refreshes any open screen that shows password or
 * identity state, and finishes.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.manager.ActivityStack;
import com.velnetor.neteaselib.base.model.BaseModel;
import com.velnetor.neteaselib.base.utils.ClickUtil;
import com.velnetor.neteaselib.base.utils.KeyboardUtil;
import com.velnetor.neteaselib.base.utils.SPManager;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.base.view.ClearEditText;
import com.velnetor.neteaselib.base.view.TitleBar;
import com.velnetor.neteaselib.wallet.http.WalletHttpManager;

public class SetPayPwdActivity extends BaseActivity {
    private ClearEditText pwdEdit;

    private ClearEditText confirmPwdEdit;

    private Button confirmBtn;
    /**
     * 进入该界面的方式
     */
    int fromKey = -1;

    String userName;
    String idCardNum;
    /**
     * 验证身份的token
     */
    private String valiToken;

    /**
     * Puts only fromKey in the extras, so submit takes the plain setNewPwd path unless fromKey is
     * 4, 3 or 6.
     */
    public static void launch(Activity context, int fromKey) {
        Intent intent = new Intent(context, SetPayPwdActivity.class);
        Bundle b = new Bundle();
        b.putInt("fromKey", fromKey);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * The token is read back by initData only when fromKey is 3 or 6; with any other key it is
     * ignored.
     */
    public static void launchWithToken(Activity context, int fromKey, String token) {
        Intent intent = new Intent(context, SetPayPwdActivity.class);
        Bundle b = new Bundle();
        b.putInt("fromKey", fromKey);
        b.putString("valiToken", token);

        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Name and ID number are read back only when fromKey is 4, so callers must pass 4 for them to
     * reach setPwdWithIdentity.
     */
    public static void launchWithIdentity(Activity context, String name, String idCardNum, int fromKey) {
        Intent intent = new Intent(context, SetPayPwdActivity.class);
        Bundle b = new Bundle();
        b.putString("name", name);
        b.putString("idCardNum", idCardNum);
        b.putInt("fromKey", fromKey);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_set_pay_pwd;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        pwdEdit = (ClearEditText) findViewById(R.id.cet_pwd);
        confirmPwdEdit = (ClearEditText) findViewById(R.id.cet_confirm_pwd);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        // Opens the keyboard on the first password field as soon as the views are found.
        KeyboardUtil.popInputMethod(pwdEdit);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads back the keys the launch methods write. A null bundle leaves fromKey at -1, which
        // gets no title and later falls through to setNewPwd.
        if (null != savedInstanceState) {
            fromKey = savedInstanceState.getInt("fromKey");
            if (fromKey == 4) {
                userName = savedInstanceState.getString("name");
                idCardNum = savedInstanceState.getString("idCardNum");
                //第一次设置支付密码
                titleBar.setTitle("设置支付密码");
            } else if (fromKey == 3 || fromKey == 6) {
                titleBar.setTitle("修改支付密码");
                valiToken = savedInstanceState.getString("valiToken");
            } else if (fromKey == 5 || fromKey == 2 || fromKey == 8 || fromKey == 1) {
                titleBar.setTitle("设置支付密码");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.btn_confirm) {
            if (!ClickUtil.isFastClick()) {
                submit();
            }
        }
    }

    /**
     * Both fields are trimmed before checking, so "123456" passes while "12345" or an empty field
     * shows the format error; a trimmed confirmation must then match exactly.
     */
    private void submit() {
        String pwd = pwdEdit.getText().toString().trim();
        if (StringUtil.isEmpty(pwd) || pwd.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_set_pwd_error));
        } else {
            String confirmPwd = confirmPwdEdit.getText().toString().trim();
            if (!pwd.equals(confirmPwd)) {
                ToastUtil.showToast(context, getString(R.string.jrmf_w_pwd_not_same));
            } else {
                // The same key that chose the title in initData picks the request here, so title
                // and request always agree.
                if (fromKey == 4) {
                    setPwdWithIdentity(pwd);
                } else if (fromKey == 3 || fromKey == 6) {
                    resetPwdByToken(pwd);
                } else {
                    setNewPwd(pwd);
                }
            }
        }
    }

    /**
     * 通过验证token重置支付密码
     */
    private void resetPwdByToken(final String pwd) {
        // Shows a loading dialog, then sends valiToken with the new password; the dialog is closed
        // on every callback path before any toast.
        DialogDisplay.getInstance().dialogLoading(context, "", SetPayPwdActivity.this);
        WalletHttpManager.resetPayPwd(context, userId, thirdToken, valiToken, pwd,
                new OkHttpModelCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        if (baseModel == null) {
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                            return;
                        }

                        if (baseModel.isSuccess()) {
                            // The flag is saved before the stack is cleaned up, so screens opened
                            // later can see that a password now exists.
                            SPManager.getInstance().putInt(context, "isHasPwd", 1);
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_set_pwd_suc));
                            // Only the screen tied to this entry route is closed: key 6 closes
                            // GetPwdActivity and key 3 closes PwdCheckActivity.
                            if (fromKey == 6) {
                                //关闭获取密码界面
                                ActivityStack.getInstance().finishActivity(GetPwdActivity.class);
                            } else if (fromKey == 3) {
                                //关闭验证原密码界面
                                ActivityStack.getInstance().finishActivity(PwdCheckActivity.class);
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(context, baseModel.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    }
                });
    }

    /**
     * 通过验证身份证设置支付密码
     */
    private void setPwdWithIdentity(final String pwd) {
        // Sends the name and ID number saved in initData along with the password in one request.
        DialogDisplay.getInstance().dialogLoading(context, "", SetPayPwdActivity.this);
        WalletHttpManager.setPayPwdWithIdentity(context, userId, thirdToken, userName, idCardNum, pwd,
                new OkHttpModelCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        if (baseModel == null) {
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                            return;
                        }

                        if (baseModel.isSuccess()) {
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_set_pwd_suc));
                            // After success it closes IdentityAuthenActivity, passes the verified
                            // name and ID to AccountInfoActivity if it is open, and refreshes
                            // SecureSettingActivity if it is open, then finishes.
                            SPManager.getInstance().putInt(context, "isHasPwd", 1);
                            //关闭身份验证界面
                            ActivityStack.getInstance().finishActivity(IdentityAuthenActivity.class);

                            //我的账户界面 加载实名认证信息
                            AccountInfoActivity accountInfoActivity = ActivityStack.getInstance().getActivity(AccountInfoActivity.class);
                            // Each screen is looked up on the activity stack and skipped when it
                            // is not open.
                            if (accountInfoActivity != null) {
                                accountInfoActivity.showIdentityInfo(userName, idCardNum);
                            }
                            SecureSettingActivity secureSettingActivity = ActivityStack.getInstance().getActivity(SecureSettingActivity.class);
                            if (secureSettingActivity != null) {
                                secureSettingActivity.refreshPwdState();
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(context, baseModel.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    }
                });
    }

    /**
     * 设置新的支付密码
     */
    private void setNewPwd(final String pwd) {
        // Used for every fromKey that is not 3, 4 or 6, including -1 from a missing bundle.
        DialogDisplay.getInstance().dialogLoading(context, "", SetPayPwdActivity.this);
        WalletHttpManager.setPayPwd(context, userId, thirdToken, pwd,
                new OkHttpModelCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        if (baseModel == null) {
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                            return;
                        }

                        if (baseModel.isSuccess()) {
                            ToastUtil.showToast(context, getString(R.string.jrmf_w_set_pwd_suc));
                            SPManager.getInstance().putInt(context, "isHasPwd", 1);
                            // With key 5 both add-card screens are closed, so the user does not
                            // land back in the add-card steps after finishing here.
                            if (fromKey == 5) {
                                //从添加银行卡进入时，关闭添加银行卡界面
                                ActivityStack.getInstance().finishActivity(AddCardSecondActivity.class);
                                ActivityStack.getInstance().finishActivity(AddCardFirstActivity.class);
                            }

                            //安全设置界面 加载设置的支付密码
                            SecureSettingActivity activity = ActivityStack.getInstance().getActivity(SecureSettingActivity.class);
                            if (activity != null) {
                                activity.refreshPwdState();
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(context, baseModel.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    }
                });
    }
}
