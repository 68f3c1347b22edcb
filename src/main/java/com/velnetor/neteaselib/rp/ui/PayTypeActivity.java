/*
 * Shows the payment sheet for a red envelope and carries a payment through to the server. initData
 * reads the wallet and envelope extras and writes the total into amountText. resolvePayType then
 * picks a default method from that text, and updatePayType reshapes the sheet for it; the popup
 * lets the user pick another. Taps and a completed password go through payOnConfirm to
 * submitPayment, whose reply either finishes the send pages, starts Alipay on a worker thread that
 * reports back through MyHandler, or launches the WeChat plugin. Every step shares payType,
 * selectedCardIndex, tradeId and the bank card number kept as payButton's tag.
 */
package com.velnetor.neteaselib.rp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.velnetor.neteaselib.JrmfClient;
import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.dialog.CommonDialog;
import com.velnetor.neteaselib.base.manager.ActivityStack;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.utils.ClickUtil;
import com.velnetor.neteaselib.base.utils.ImageLoader;
import com.velnetor.neteaselib.base.utils.KeyboardUtil;
import com.velnetor.neteaselib.base.utils.LogUtil;
import com.velnetor.neteaselib.base.utils.NotifyListenerMangager;
import com.velnetor.neteaselib.base.utils.SPManager;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;
import com.velnetor.neteaselib.rp.alipay.AlipayResult;
import com.velnetor.neteaselib.rp.http.RpHttpManager;
import com.velnetor.neteaselib.rp.http.model.PayResult;
import com.velnetor.neteaselib.rp.http.model.SendCodeResult;
import com.velnetor.neteaselib.rp.http.model.WalletInfo;
import com.velnetor.neteaselib.rp.widget.BasePayTypeCheckPopWindow;
import com.velnetor.neteaselib.rp.widget.LimitDialog;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.lang.ref.WeakReference;

/**
 * Also acts as the listener for the password-error dialog, whose two buttons arrive as onLeft and
 * onRight after showPwdError.
 */
public class PayTypeActivity extends BaseActivity implements CommonDialog.DialogClickListener {
    private ImageView exitIcon;
    private TextView amountText;
    private TextView envelopeName;
    private LinearLayout payTypeLayout;
    private ImageView payTypeIcon;
    private TextView payTypeName;
    private Button payButton;
    /**
     * Holds either the wallet password or, in bank card mode, the SMS code. Its text is sent as
     * the password argument of payEnvelope, and it is cleared after every server reply.
     */
    GridPasswordView passwordView;
    private BasePayTypeCheckPopWindow payTypePopWindow;
    TextView forgetPwdView;
    private TextView pwdTipsView;
    /**
     * Countdown started after each successful code request. While it runs, the resend link shows
     * the seconds left and cannot be tapped.
     */
    MyCount countDownTimer;
    private int selectedCardIndex = 0;//卡列表下标
    /**
     * Wallet balance parsed from walletInfo.balance. It is compared with the envelope total to
     * choose the default method and to tell the popup whether the balance is enough.
     */
    private double balance;
    private TextView payTitle;
    /**
     * Envelope kind from the envelopestype extra, or -1 when the extra is absent. For type 0 the
     * total is amount times number; for types 1 and 2 the total is amount itself.
     */
    private int envelopeType;
    private float number;
    private float amount;
    /**
     * Password error dialog. It is set by showPwdError and dismissed by onLeft and onRight, so
     * those callbacks rely on it having been shown first.
     */
    private CommonDialog dialog;
    View rootView;
    WalletInfo walletInfo;
    /**
     * Trade id returned by a successful sendVerifyCode. It is passed back into later code requests
     * and into payEnvelope, stays null until a code request succeeds, and is not reset by
     * onNewIntent.
     */
    String tradeId = null;
    private boolean hasBankcard;
    /**
     * Taken from the isVailPwd extra. When true, the balance path asks for the password and then
     * pays; when false, it makes no payment request at all.
     */
    private boolean needPwd;
    int payType;// 0 零钱 1 银行卡 2 支付宝 3 微信 4 添加银行卡

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_pay_type;
    }

    @Override
    public void initView() {
        rootView = findViewById(android.R.id.content);
        exitIcon = (ImageView) findViewById(R.id.iv_exit);
        envelopeName = (TextView) findViewById(R.id.tv_redenvelope_name);
        amountText = (TextView) findViewById(R.id.tv_redenvelope_amount);
        payTypeLayout = (LinearLayout) findViewById(R.id.layout_paytype);
        payTypeIcon = (ImageView) findViewById(R.id.iv_paytype_icon);
        payTypeName = (TextView) findViewById(R.id.tv_paytype_name);
        payButton = (Button) findViewById(R.id.btn_pay);
        passwordView = (GridPasswordView) findViewById(R.id.gpv_pswd);
        pwdTipsView = (TextView) findViewById(R.id.tv_pswd_tips);
        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pswd);
        payTitle = (TextView) findViewById(R.id.tv_pay_title);

    }

    @Override
    public void initListener() {
        exitIcon.setOnClickListener(this);
        payTypeLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        // Filling every cell of the grid submits at once, so password and code mode have no
        // separate confirm button.
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                // payOnConfirm runs before the keyboard is hidden. In bank card mode this submits
                // the entered SMS code through submitPayment.
                payOnConfirm();
                KeyboardUtil.hideKeyboard(PayTypeActivity.this);
            }

            @Override
            public void onTextChanged(String s) {

            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        needPwd = getIntent().getBooleanExtra("isVailPwd", false);
        // The wallet must be present in the temp extra, because its balance, cards and flags are
        // read directly here and in every later step.
        walletInfo = (WalletInfo) getIntent().getSerializableExtra("temp");
        envelopeName.setText(SPManager.getInstance().getString(this, "partner_name", ""));
        balance = StringUtil.formatMoneyDouble(walletInfo.balance);
        envelopeType = getIntent().getIntExtra("envelopestype", -1);
        // number and amount arrive as strings and are parsed with formatMoneyFloat. For example, a
        // type-0 envelope of 3 at 5.00 each shows formatMoney(15.0).
        number = StringUtil.formatMoneyFloat(getIntent().getStringExtra("number"));
        amount = StringUtil.formatMoneyFloat(getIntent().getStringExtra("amount"));

        // Reset for each wallet, so after onNewIntent it reflects only the new wallet's cards.
        hasBankcard = false;
        if (!(walletInfo.myBankcards == null || walletInfo.myBankcards.size() <= 0)) {
            hasBankcard = true;
        }
        if (envelopeType == 2) {
            amountText.setText(StringUtil.formatMoney(amount));
        } else if (envelopeType == 1) {
            amountText.setText(StringUtil.formatMoney(amount));
        } else if (envelopeType == 0) {
            amountText.setText(StringUtil.formatMoney(amount * number));
        }
        // This call must come after amountText is set, because resolvePayType reads the total back
        // from that text rather than from amount.
        updatePayType(resolvePayType(), 0, false);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent");
        // initData reads getIntent() rather than its bundle argument, so the new intent must be
        // installed first or the old wallet would be shown again.
        setIntent(intent);
        initData(intent.getExtras());
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_exit) {
            KeyboardUtil.hideKeyboard(context);
            finish();
            //选择支付类型
        } else if (id == R.id.layout_paytype) {
            // isFastClick filters out rapid repeat taps, so the popup is not opened twice.
            if (!ClickUtil.isFastClick()) {
                showPayTypePopup();
            }
            //提交支付
        } else if (id == R.id.btn_pay) {
            if (!ClickUtil.isFastClick()) {
                // For bank cards the button does not pay directly. It switches to code entry and
                // requests an SMS code, and the completed code later triggers payOnConfirm.
                if (payType == 1) {
                    showVerifyCodeInput();
                } else if (payType == 4) {
                    // In add-card mode the button either leaves for card setup or, when the wallet
                    // already has a password, turns the sheet into password entry.
                    routeToCardSetup();
                } else {
                    payOnConfirm();
                }
            }
            //忘记支付密码或重新发送验证码
        } else if (id == R.id.tv_forget_pswd) {
            // The same link means "forgot password" in balance and add-card modes and "resend
            // code" in bank card mode; other modes ignore it.
            if (payType == 0 || payType == 4) {
                if (hasBankcard) { //存在银行卡
                    CheckAuthActivity.start(context);
                } else {
                    CheckUserInfoActivity.start(PayTypeActivity.this);
                }
            } else if (payType == 1) {
                requestVerifyCode();
            }
        }
    }

    private void showVerifyCodeInput() {
        switchPwdInput(true);
        // The phone number comes from the currently selected card and needs at least 11 characters
        // for the masking below. For example, 12345678901 becomes 123****8901.
        String phoneNum = walletInfo.myBankcards.get(selectedCardIndex).mobileNo;
        String phoneNumFormatStr = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
        pwdTipsView.setText(getString(R.string.input_verify_code).replace("{phonenum}", phoneNumFormatStr));
        forgetPwdView.setText(getString(R.string.send_code));
        // The code request reads the card number from payButton's tag, which updatePayType set for
        // payType 1.
        requestVerifyCode();
        payTitle.setText(getString(R.string.input_verify_code_title));
    }

    /**
     * Lets the first add-card display, made from initData, show the add-card row instead of
     * leaving the screen. Any later request for payType 4 goes straight to routeToCardSetup.
     */
    private boolean firstShow = true;

    /**
     * 更改支付类型
     */
    final void updatePayType(int payType, int cardIdx, boolean isFromPop) {
        Drawable icon = null;
        String name = "";
        passwordView.setPasswordVisibility(false);
        rootView.setVisibility(View.VISIBLE);
        // Clearing the tag means only payType 1, which sets it again below, sends a card number;
        // every other type sends null.
        payButton.setTag(null);
        if (payType == 4) {
            // When reached from initData, the add-card row is only displayed. Picking add card
            // from the popup, or any later call, leaves for card setup.
            if (firstShow && !isFromPop) {
                switchPwdInput(false);
                icon = getResources().getDrawable(R.drawable.jrmf_rp_ic_card);
                name = getString(R.string.add_card_pay);
                payTypeIcon.setImageDrawable(icon);
                this.payTypeName.setText(name);
                firstShow = false;
            } else {
                firstShow = false;
                routeToCardSetup();
            }
        } else if (payType == 1) {
            passwordView.setPasswordVisibility(true);
            payTitle.setText(getString(R.string.please_pay));
            switchPwdInput(false);
            // cardIdx indexes walletInfo.myBankcards. It is kept so that the verify-code step
            // masks the phone number of the same card.
            selectedCardIndex = cardIdx;
            payButton.setTag(walletInfo.myBankcards.get(selectedCardIndex).bankCardNo);
            name = walletInfo.myBankcards.get(selectedCardIndex).bankName + "(" + walletInfo.myBankcards.get(selectedCardIndex).bankCardNoDesc + ")";
            this.payTypeName.setText(name);
            // 从网络加载图
            payTypeIcon.setTag(null);
            // The old icon is cleared so the previous card's logo is not shown while the new one
            // loads.
            payTypeIcon.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(payTypeIcon, walletInfo.myBankcards.get(selectedCardIndex).logo_url);
        } else {
            // Alipay and WeChat never show the grid. The balance option shows it only when needPwd
            // is true, which also hides the pay button.
            if (!needPwd || payType == 2 || payType == 3) {
                switchPwdInput(false);
            } else {
                switchPwdInput(true);
            }
            if (payType == 0) {
                icon = getResources().getDrawable(R.drawable.jrmf_rp_ic_charge);
                name = "零钱（余额 ¥  " + StringUtil.formatMoney(balance) + "）";
                pwdTipsView.setText(getString(R.string.input_pwd));
                // Restores the link as "forgot password", since a bank card countdown may have
                // left it unclickable or showing seconds.
                forgetPwdView.setClickable(true);
                forgetPwdView.setText(getString(R.string.forget_pwd));
                if (needPwd) {
                    payTitle.setText(getString(R.string.input_pwd));
                } else {
                    payTitle.setText(getString(R.string.please_pay));
                }
            } else if (payType == 3) {
                icon = getResources().getDrawable(R.drawable.jrmf_rp_ic_wx);
                name = "微信支付";
                payTitle.setText(getString(R.string.please_pay));
            } else if (payType == 2) {
                icon = getResources().getDrawable(R.drawable.jrmf_rp_ic_alipay);
                name = getString(R.string.alipay);
                payTitle.setText(getString(R.string.please_pay));
            }
            payTypeIcon.setImageDrawable(icon);
            this.payTypeName.setText(name);
        }
    }

    private void routeToCardSetup() {
        // An already authenticated wallet goes straight to adding a card, carrying realName, and
        // this sheet closes.
        if (walletInfo.isAuthentication == 1) {
            startActivity(new Intent(this, AddCardActivity.class).putExtra("realname", walletInfo.realName));
            finish();
        } else {
            if (walletInfo.isComplete == 1) {//信息填写完整
                // With complete info and a password already set, the screen does not change. The
                // sheet asks for the password, and the completed entry pays with payType 4 through
                // payOnConfirm and submitPayment.
                if(walletInfo.hasPwd == 1){ //已设置钱包密码
                    switchPwdInput(true);
                    String name;
                    Drawable icon;
                    icon = getResources().getDrawable(R.drawable.jrmf_rp_ic_card);
                    name = getString(R.string.add_card_pay);
                    pwdTipsView.setText(getString(R.string.input_pwd));
                    forgetPwdView.setClickable(true);
                    forgetPwdView.setText(getString(R.string.forget_pwd));
                    payTitle.setText(getString(R.string.input_pwd));
                    payTypeIcon.setImageDrawable(icon);
                    this.payTypeName.setText(name);
                }else{//未设置钱包密码
                    startActivity(new Intent(this, AddCardActivity.class).putExtra("realname", walletInfo.realName));
                    finish();
                }
            } else {//信息填写不完整
                // Incomplete info leads to the certification form. Every branch except the
                // password one finishes this activity.
                startActivity(new Intent(this, CertificationActivity.class));
                finish();
            }
        }
    }

    /**
     * true shows the grid with its tip and link, pops the keyboard and hides the pay button; false
     * does the reverse.
     */
    private void switchPwdInput(boolean switchPwdInput) {
        if (switchPwdInput) {
            payButton.setVisibility(View.GONE);
            passwordView.setFocusable(true);
            passwordView.setEnabled(true);
            passwordView.setVisibility(View.VISIBLE);
            pwdTipsView.setVisibility(View.VISIBLE);
            forgetPwdView.setVisibility(View.VISIBLE);
            KeyboardUtil.popInputMethod(passwordView.getEditText());
        } else {
            payButton.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.GONE);
            passwordView.setFocusable(false);
            passwordView.setEnabled(false);
            pwdTipsView.setVisibility(View.GONE);
            forgetPwdView.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
        }
    }

    /**
     * 根据参数判定支付方式
     */
    private int resolvePayType() {
        // Reads the displayed total, so for type 0 it compares amount times number. For example, a
        // total of 15 with balance 10, no card and Alipay supported gives 2.
        float amount = StringUtil.formatMoneyFloat(amountText.getText().toString().trim());
        payType = 0;
        // 余额足够
        if (amount <= balance) {
            payType = 0;
        } else {
            // When the balance is short, the fallback order is: saved bank card, then Alipay, then
            // WeChat, then adding a card.
            if (hasBankcard) {
                payType = 1;
            } else if ("1".equals(walletInfo.isSupportAliPay)) {
                payType = 2;
            } else if ("1".equals(walletInfo.isSupportWeChatPay)) {
                payType = 3;
            } else {
                payType = 4;
            }
        }
        return payType;
    }

    /**
     * 发送短信验证码
     */
    private void requestVerifyCode() {
        KeyboardUtil.hideKeyboard(this);
        // The loading dialog shown here is closed by both callbacks.
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading));
        RpHttpManager.sendVerifyCode(context, false, userid, thirdToken, walletInfo.envelopeId, (String) payButton.getTag(), tradeId, new OkHttpModelCallBack<SendCodeResult>() {

            @Override
            public void onSuccess(SendCodeResult result) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (result.isSuccess()) {
                    // Keeps the trade id for the payEnvelope call that submits the code.
                    tradeId = result.trade_id;
                    Toast.makeText(PayTypeActivity.this, getString(R.string.verify_code_suss), Toast.LENGTH_LONG).show();
                    // 发送验证码成功后，启动倒计时
                    countDownTimer = new MyCount(90000, 1000);
                    countDownTimer.start();
                    KeyboardUtil.popInputMethod(passwordView.getEditText());
                } else {
                    ToastUtil.showToast(context, result.respmsg);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.network_error));
            }
        });
    }

    /**
     * 支付
     */
    final void payOnConfirm() {
        // Only the balance path has checks before the server call; every other payType goes
        // straight to submitPayment.
        if (payType == 0) {
            // A bSetPwd of 1 sends the user to SettingPswdActivity and closes the sheet without
            // paying.
            if ("1".equals(walletInfo.bSetPwd)) {
                SettingPswdActivity.start(this, 0, 1);
                finish();
            } else {
                if (needPwd) {//有密码
                    LogUtil.e("tag", "有支付密码");
                    submitPayment();
                } else { //无密码
                    // Without a password, no payment request is made here. A notification keyed
                    // IdentityAuthen is sent with "sing" for envelopeType 2 and "group" for any
                    // other type, and the sheet closes.
                    if (envelopeType == 2) {//单聊
                        LogUtil.e("tag", "单聊红包");
                        NotifyListenerMangager.getInstance().nofityContextTime("IdentityAuthen", "sing", 500);
                        finish();
                    } else { //群聊
                        LogUtil.e("tag", "群聊红包");
                        NotifyListenerMangager.getInstance().nofityContextTime("IdentityAuthen", "group", 500);
                        finish();
                    }
                }
            }
        } else {
            submitPayment();
        }
    }

    private void submitPayment() {
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading),this);
        // payButton's tag supplies a card number only for payType 1, and tradeId is non-null only
        // after a code request has succeeded.
        RpHttpManager.payEnvelope(context, userid, thirdToken, payType, walletInfo.envelopeId, (String) payButton.getTag(),
                passwordView.getPassWord(), tradeId,
                new OkHttpModelCallBack<PayResult>() {
                    @Override
                    public void onSuccess(PayResult result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        // The grid is cleared on every server reply before branching, so a retry
                        // after an error starts empty.
                        passwordView.clearPassword();
                        if (result.isSuccess()) {
                            // For add card, the reply decides the next screen: a hasCompInfo of 1
                            // opens AddCardActivity with the returned realName, otherwise
                            // CertificationActivity opens.
                            if (payType == 4) {
                                if ("1".equals(result.hasCompInfo)) {
                                    startActivity(new Intent(PayTypeActivity.this, AddCardActivity.class).putExtra("realname", result.realName));
                                } else {
                                    startActivity(new Intent(PayTypeActivity.this, CertificationActivity.class));
                                }
                                finish();
                            } else if (payType == 2) {
                                // Alipay needs a second step. The server's paramStr goes to
                                // startAlipay, and the sheet stays open until that result arrives.
                                startAlipay(result.paramStr);
                            } else if (payType == 3) {
                                // Marks the pending WeChat payment as a red packet, then puts
                                // result.token_id, MainApplication.k and the WeChat app id into a
                                // RequestMsg and hands it to PayPlugin.
                                JrmfClient.WX_PAY_TYPE = JrmfClient.WX_PAY_TYPE_RED_PACKET;
                                RequestMsg msg = new RequestMsg();
                                msg.e(result.token_id);
                                msg.b(MainApplication.k);
                                msg.f(JrmfClient.getWxAppId());
                                PayPlugin.a(PayTypeActivity.this, msg);
                            } else {
                                // Balance and bank card payments are finished at this point.
                                // Whichever send page is still open is given the envelope id
                                // before the sheet closes.
                                SendGroupEnvelopesActivity sendGroupEnvelopesActivity = ActivityStack.getInstance().findActivity(SendGroupEnvelopesActivity.class);
                                if (sendGroupEnvelopesActivity != null)
                                    sendGroupEnvelopesActivity.onEnvelopePaid(PayTypeActivity.this.walletInfo.envelopeId);

                                SendSingleEnvelopesActivity sendSingleEnvelopesActivity = ActivityStack.getInstance().findActivity(SendSingleEnvelopesActivity.class);

                                if (sendSingleEnvelopesActivity != null)
                                    sendSingleEnvelopesActivity.onEnvelopePaid(PayTypeActivity.this.walletInfo.envelopeId);
                                finish();
                            }
                        } else {
                            // R0012 shows the password dialog with a retry button, and TP010 shows
                            // it with a confirm button instead. ER011 does nothing, and R0015
                            // opens LimitDialog with limitMoney. Any other status, including null,
                            // toasts respmsg.
                            if (result.respstat != null && result.respstat.equals("R0012")) {
                                showPwdError(false, result.respmsg);
                            } else if (result.respstat != null && result.respstat.equals("TP010")) {
                                showPwdError(true, result.respmsg);
                            } else if ("ER011".equals(result.respstat)) {

                            } else if (result.respstat != null && result.respstat.equals("R0015")) {
                                new LimitDialog(context, result.limitMoney).show();
                            } else {
                                ToastUtil.showToast(context, result.respmsg);
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.network_error));
                    }
                });
    }

    final void showPwdError(boolean isLock, String text) {
        // The sheet is hidden while the dialog is up, and setCancelable(false) forces a choice
        // between its two buttons.
        rootView.setVisibility(View.INVISIBLE);
        dialog = DialogDisplay.getInstance().
                dialogLeftAndRight(context, text, isLock ? "确定" : "重试", "重置密码", this);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "pwd_error");
    }

    @Override
    public void onLeft() {
        // The left button returns to the sheet with the keyboard raised for another entry.
        dialog.dismiss();
        KeyboardUtil.popInputMethod(passwordView.getEditText());
        rootView.setVisibility(View.VISIBLE);
        KeyboardUtil.popInputMethod(passwordView.getEditText());
    }

    @Override
    public void onRight() {
        // "Reset password" opens CheckAuthActivity when a card is saved and CheckUserInfoActivity
        // otherwise, then closes the sheet.
        if (hasBankcard) { //存在银行卡
            context.startActivity(new Intent(context, CheckAuthActivity.class));
        } else {
            CheckUserInfoActivity.start(context);
        }
        dialog.dismiss();
        finish();
    }

    private void showPayTypePopup() {
        KeyboardUtil.hideKeyboard(this);
        initPopWindow();
        payTypePopWindow.setOnClickListener(new BasePayTypeCheckPopWindow.OnClickListener() {
            @Override
            public void onClick(int envelopeType, int cardIdx) {
                // The callback's first argument is the chosen pay type code. It is stored in
                // payType before updatePayType reshapes the sheet.
                payType = envelopeType;
                updatePayType(envelopeType, cardIdx, true);
            }

            @Override
            public void onDismisss() {
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // The sheet is hidden while the popup shows and is restored in onDismisss.
        rootView.setVisibility(View.INVISIBLE);
        payTypePopWindow.showAtLocation((View) findViewById(R.id.rootLayout), Gravity.CENTER, 0, 0);

    }

    private void initPopWindow() {
        // isEnough uses the same total as the displayed amount. For example, type 0 with amount 2,
        // number 5 and balance 8 tests 8 >= 10, which is false. Unknown envelope types count as
        // not enough.
        boolean isEnough = true;
        if (envelopeType == 2) {
            isEnough = balance >= amount ? true : false;
        } else if (envelopeType == 1) {
            isEnough = balance >= amount ? true : false;
        } else if (envelopeType == 0) {
            isEnough = balance >= amount * number ? true : false;
        } else {
            isEnough = false;
        }

        // The popup is built only on the first call. Later calls compute isEnough again but reuse
        // the existing popup with the wallet and flag it was built with.
        if (payTypePopWindow == null) {
            payTypePopWindow = new BasePayTypeCheckPopWindow(this, walletInfo, walletInfo.balance, isEnough);
        }
    }

    /**
     * 发起支付宝支付
     */
    public void startAlipay(final String paramStr) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its raw
        // result string is posted as a what-1 message to handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                PayTask alipay = new PayTask(PayTypeActivity.this);
                String result = alipay.pay(paramStr, true);
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created together with the activity, so it is bound to the main looper and its result
     * handling can touch views.
     */
    Handler handler = new MyHandler(this);

    class MyHandler extends Handler {
        /**
         * Weak reference to the activity; the toasts are skipped once it has been collected.
         */
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayTypeActivity activity = (PayTypeActivity) reference.get();
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, whichever send page is open is given the envelope id and the
                        // sheet closes, as after a direct balance payment.
                        if (activity != null) {
                            SendGroupEnvelopesActivity sendGroupEnvelopesActivity = ActivityStack.getInstance().findActivity(SendGroupEnvelopesActivity.class);
                            if (sendGroupEnvelopesActivity != null)
                                sendGroupEnvelopesActivity.onEnvelopePaid(walletInfo.envelopeId);

                            SendSingleEnvelopesActivity sendSingleEnvelopesActivity = ActivityStack.getInstance().findActivity(SendSingleEnvelopesActivity.class);

                            if (sendSingleEnvelopesActivity != null)
                                sendSingleEnvelopesActivity.onEnvelopePaid(walletInfo.envelopeId);
                            finish();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        if (activity != null)
                            ToastUtil.showToast(activity, activity.getString(R.string.pay_waiting));
                    } else {
                        Log.i("alipay", resultStatus);
                        if (activity != null)
                            ToastUtil.showToast(activity, activity.getString(R.string.pay_failure));
                    }
                    break;
                }
            }
        }
    }

    /**
     * 支付成功，通知发红包页面并关闭
     */
    public void onPaySuccess() {
        // Gives each open send page the envelope id, then finishes; the same steps follow a
        // balance, card or Alipay success.
        SendGroupEnvelopesActivity sendGroupEnvelopesActivity = ActivityStack.getInstance().findActivity(SendGroupEnvelopesActivity.class);
        if (sendGroupEnvelopesActivity != null)
            sendGroupEnvelopesActivity.onEnvelopePaid(walletInfo.envelopeId);

        SendSingleEnvelopesActivity sendSingleEnvelopesActivity = ActivityStack.getInstance().findActivity(SendSingleEnvelopesActivity.class);

        if (sendSingleEnvelopesActivity != null)
            sendSingleEnvelopesActivity.onEnvelopePaid(walletInfo.envelopeId);
        finish();
    }

    /**
     * 关闭发红包页面
     */
    public void closeSendEnvelopePages() {
        // Finishes both send pages if they are open, then this sheet, without reporting any
        // envelope as paid.
        SendGroupEnvelopesActivity sendGroupEnvelopesActivity = ActivityStack.getInstance().findActivity(SendGroupEnvelopesActivity.class);
        if (sendGroupEnvelopesActivity != null)
            sendGroupEnvelopesActivity.finish();

        SendSingleEnvelopesActivity sendSingleEnvelopesActivity = ActivityStack.getInstance().findActivity(SendSingleEnvelopesActivity.class);

        if (sendSingleEnvelopesActivity != null)
            sendSingleEnvelopesActivity.finish();
        finish();
    }

    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer changes the link only while bank card mode is active, so switching to
            // another method keeps that method's link text.
            if (payType == 1) {
                forgetPwdView.setText(getString(R.string.re_send_code));
                forgetPwdView.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (payType == 1) {
                // Shows whole seconds left, for example 45300 ms remaining shows 45秒后重试, and
                // blocks taps until onFinish.
                forgetPwdView.setText(millisUntilFinished / 1000 + "秒后重试");
                forgetPwdView.setClickable(false);
            }
        }
    }
}
