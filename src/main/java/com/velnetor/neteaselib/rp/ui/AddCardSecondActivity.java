/*
 * This is the second step of adding a bank card. It shows the holder name, identity number and
 * bank carried over from the previous screen, takes the phone number reserved at the bank,
 * requests a verification code and then submits that code to bind the card. Control runs from
 * onClick to sendVerificationCode, which builds a single VerificationCodeDialog and calls the
 * send-code endpoint. The dialog's callbacks lead either back to a resend or on to
 * submitVerificationCode. A successful send stores its mobileToken in sendCodeResult, and bindCard
 * needs that token. After a successful bind the screen returns RESULT_OK, opens password setup if
 * the account has none, and finishes.
 */
package com.velnetor.neteaselib.rp.ui;

import android.content.Intent;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.utils.KeyboardUtil;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.neteaselib.rp.config.UrlConfig;
import com.velnetor.neteaselib.rp.http.RpHttpManager;
import com.velnetor.neteaselib.rp.http.model.BindCardResult;
import com.velnetor.neteaselib.rp.http.model.SendCodeResult;
import com.velnetor.neteaselib.rp.http.model.SubmitCardResModel;
import com.velnetor.neteaselib.rp.widget.ActionBarView;
import com.velnetor.neteaselib.rp.widget.VerificationCodeDialog;

public class AddCardSecondActivity extends BaseActivity {
    private TextView userNameText;
    private TextView identityNoText;
    private TextView cardNameText;
    private FloatingLabelTextView phoneInput;
    private TextView protocolText;
    private Button nextButton;
    /**
     * Stays null until the first send request, then is reused for every resend and submit on this
     * screen.
     */
    VerificationCodeDialog codeDialog = null;
    /**
     * Assigned only when a send succeeds; submitVerificationCode reads its mobileToken, so a code
     * must not reach submission before one send has succeeded.
     */
    SendCodeResult sendCodeResult;
    /**
     * Card data from the previous step in the "resultObj" extra; when the extra is absent the
     * labels stay empty and both requests would dereference null.
     */
    private SubmitCardResModel cardResult = null;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_add_card_second;
    }

    @Override
    public void initView() {
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        userNameText = (TextView) findViewById(R.id.tv_username);
        identityNoText = (TextView) findViewById(R.id.tv_identityno);
        cardNameText = (TextView) findViewById(R.id.tv_cardname);
        phoneInput = (FloatingLabelTextView) findViewById(R.id.ftv_phone);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        nextButton = (Button) findViewById(R.id.btn_next_step2);
        SpannableString str = new SpannableString("点击下一步视为您同意《星云支付用户协议》");
        str.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.jrmf_rp_red)), "点击下一步视为您同意".length(),
                "点击下一步视为您同意《星云支付用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(str);

        cardResult = (SubmitCardResModel) getIntent().getSerializableExtra("resultObj");
        if (cardResult != null) {
            userNameText.setText(cardResult.realName);
            identityNoText.setText(StringUtil.replace(cardResult.identityNo));
            // Appends the last four card digits, e.g. bankCardNo "6222021234567890" (length 16)
            // gives substring(12, 16) = "7890", shown as "BankName(7890)"; this assumes the number
            // has at least four characters.
            cardNameText.setText(cardResult.bankName + "("
                    + cardResult.bankCardNo.substring(cardResult.bankCardNo.length() - 4, cardResult.bankCardNo.length()) + ")");
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        KeyboardUtil.popInputMethod(phoneInput.getEditText());
    }

    @Override
    public void initListener() {
        // Registers the activity as the listener for all three views, and onClick(int) below
        // branches on their ids.
        actionBarView.getIvBack().setOnClickListener(this);
        protocolText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(int i) {
        if (i == R.id.tv_protocol) {
            Intent intent = new Intent(this, EnBrowserActivity.class);
            intent.putExtra("isProtocol", true);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", UrlConfig.PROTOCOL_URL);
            startActivity(intent);
        } else if (i == R.id.btn_next_step2) {
            // The number's format is checked before any request, so an invalid number never opens
            // the dialog.
            if (!StringUtil.isMobile(phoneInput.getText().toString())) {
                ToastUtil.showToast(this, getString(R.string.phone_tip));
            } else {
                sendVerificationCode();
            }
        } else if (i == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 发送验证码
     */
    final void sendVerificationCode() {
        // The first call builds the dialog with the current number. Later calls, from a resend or
        // a second tap, only update the number shown in the dialog, and only when it is not blank
        // after trimming.
        if (codeDialog == null) {
            codeDialog = new VerificationCodeDialog(this, phoneInput.getText().toString());
            codeDialog.setOnClickListener(new VerificationCodeDialog.OnClickListener() {

                @Override
                public void sendCode(TextView v) {
                    // A resend reruns this whole method, so the request always uses what is in the
                    // phone field at that moment.
                    sendVerificationCode();
                }

                @Override
                public void subCode(String code) {
                    submitVerificationCode(code);
                }

            });
        } else {
            if (StringUtil.isNotEmpty(phoneInput.getText().toString().trim()))
                codeDialog.refreshPhoneNum(phoneInput.getText().toString());
        }
        // This runs after the dialog is built, so an empty number on a resend shows a toast and
        // sends no request.
        if (StringUtil.isEmpty(phoneInput.getText().toString())) {
            ToastUtil.showToast(this, "请输入银行预留手机号");
        } else {
            //dialog loading
            DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
            // Sends the card data and the phone number, and both callbacks close the loading
            // dialog opened just above.
            RpHttpManager.sendBindCardCode(context, userid, thirdToken, cardResult.realName,
                    cardResult.identityNo, cardResult.bankNo, cardResult.bankCardNo, phoneInput.getText().toString(),
                    new OkHttpModelCallBack<SendCodeResult>() {
                        @Override
                        public void onSuccess(SendCodeResult result) {
                            DialogDisplay.getInstance().dialogCloseLoading(context);
                            // A successful result is kept because its mobileToken is needed later
                            // when the code is submitted.
                            if (result.isSuccess()) {
                                sendCodeResult = result;
                                ToastUtil.showToast(AddCardSecondActivity.this, "验证码发送成功");
                                codeDialog.sendCodeSuc();
                                // The dialog first appears only after the first successful send;
                                // on a resend it is usually already showing, so show is skipped.
                                if (!codeDialog.isShowing()) {
                                    codeDialog.show();
                                }
                            } else {
                                // On a rejected send, sendCodeResult keeps its earlier value, if
                                // there is one.
                                ToastUtil.showToast(AddCardSecondActivity.this, result.respmsg);
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {
                            //close dialog loading
                            DialogDisplay.getInstance().dialogCloseLoading(context);
                            ToastUtil.showToast(context, getString(R.string.network_error));
                        }
                    });
        }
    }

    /**
     * 提交验证码
     *
     * @param code
     */
    final void submitVerificationCode(String code) {
        if (code == null || code.length() == 0) {
            ToastUtil.showToast(context, "请输入验证码");
            return;
        }

        // Any length other than six is rejected, e.g. "12345" gives the wrong-code toast and no
        // request is made.
        if (code.length() != 6 && code.length() != 0) {
            ToastUtil.showToast(context, "请输入正确验证码");
            return;
        }

        KeyboardUtil.hideKeyboard(this);
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        // Pairs the token from the last successful send with the phone field's current text, so a
        // number edited after sending is the one submitted.
        RpHttpManager.bindCard(context, userid, thirdToken, sendCodeResult.mobileToken,
                //autonym result bind card params
                cardResult.realName, cardResult.identityNo, cardResult.bankNo,
                cardResult.bankCardNo, phoneInput.getText().toString(), code,
                new OkHttpModelCallBack<BindCardResult>() {
                    @Override
                    public void onSuccess(BindCardResult bindResult) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        if (bindResult.isSuccess()) {
                            if (codeDialog.isShowing())
                                codeDialog.dismiss();
                            ToastUtil.showToast(AddCardSecondActivity.this, "银行卡绑定成功");
                            // The result is set before finish so the calling screen learns that a
                            // card was bound.
                            setResult(RESULT_OK);
                            // A value of 1 means a payment password already exists; any other
                            // value opens SettingPswdActivity, and this screen still finishes
                            // behind it.
                            if (bindResult.isHasPwd != 1) {
                                Intent intent = new Intent(context, SettingPswdActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            // The code dialog stays open on a rejected bind so the user can
                            // correct the code or resend.
                            ToastUtil.showToast(AddCardSecondActivity.this, bindResult.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }
                });
    }

}
