/*
 * A modal dialog asks for an SMS verification code and shows the last four digits of the phone
 * number it was sent to. Taps go to a caller-supplied OnClickListener: the send view passes itself
 * to sendCode, and the next button passes the typed text to subCode. Once the caller reports a
 * successful send through sendCodeSuc, a 90-second countdown in the send view blocks resending
 * until it ends or the dialog is closed. The timer field mc is shared by sendCodeSuc, onClick and
 * releaseCount.
 */
package com.velnetor.neteaselib.rp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.utils.ScreenUtil;
import com.velnetor.neteaselib.base.view.ClearEditText;

public class VerificationCodeDialog extends Dialog implements View.OnClickListener {
    Context context;
    private View rootView;
    private String phoneNumber;
    private ImageView mIv_exit;
    private TextView mTv_messamge;
    private TextView mTv_title;
    private LinearLayout mLayout;
    private ClearEditText mCet_code;
    TextView mTv_send_code;
    private Button mBtn_next;
    private OnClickListener onClickListener;

    /**
     * The running countdown, or null when none is active; at most one exists at a time.
     */
    private MyCount mc;

    public VerificationCodeDialog(Context context, String phoneNumber) {
        super(context, R.style.jrmf_rp_commondialog);
        this.context = context;
        this.phoneNumber = phoneNumber;
        rootView = LayoutInflater.from(context).inflate(R.layout.jrmf_rp_verification_code_dialog, null);
        setContentView(rootView);
        initDialog();
    }

    /**
     * Does the same as tapping the send view, so the caller can start the first send without user
     * input; it does nothing if no listener is set.
     */
    public void sendCode() {
        if (this.onClickListener != null) {
            this.onClickListener.sendCode(this.mTv_send_code);
        }
    }

    /**
     * Sets a 320dp-wide, content-high, centered window; the back key and outside touches cannot
     * close it, so the exit icon is the only built-in way out.
     */
    private void initDialog() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ScreenUtil.dip2px(context, 320f);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(attributes);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    private void bindViews() {
        mIv_exit = (ImageView) findViewById(R.id.iv_exit);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_messamge = (TextView) findViewById(R.id.tv_messamge);
        // The phone number must have at least four characters, or substring throws.
        mTv_messamge.setText("请输入手机尾号" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()) + "接受的短信验证码");
        mLayout = (LinearLayout) findViewById(R.id.layout);
        mCet_code = (ClearEditText) findViewById(R.id.cet_code);
        mTv_send_code = (TextView) findViewById(R.id.tv_send_code);
        mBtn_next = (Button) findViewById(R.id.btn_next);

        mIv_exit.setOnClickListener(this);
        mTv_send_code.setOnClickListener(this);
        mBtn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // On exit the send view is reset to its resend state and the timer is cancelled, so a
        // reopened dialog allows an immediate resend.
        if (mIv_exit == view) {
            dismiss();
            if (mc != null) {
                mTv_send_code.setText("重新发送");
                mTv_send_code.setClickable(true);
                releaseCount();
            }
        } else if (mTv_send_code == view) {
            if (this.onClickListener != null) {
                this.onClickListener.sendCode(this.mTv_send_code);
            }
        } else if (mBtn_next == view) {
            if (this.onClickListener != null) {
                this.onClickListener.subCode(mCet_code.getText().toString());
            }
        }
    }

    /**
     * Callers check mc for null first, because cancel is called on it directly.
     */
    private void releaseCount() {
        mc.cancel();
        mc = null;
    }


    /**
     * 验证码发送成功
     */
    public void sendCodeSuc() {
        // Cancelling the old timer first keeps two timers from writing to the same view.
        if (mc != null) {
            releaseCount();
        }
        // 90000 ms ticking every 1000 ms gives a countdown of about 90 seconds.
        mc = new MyCount(90000, 1000);
        mc.start();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The count is whole seconds, for example 89500 ms gives 89.
            String str = millisUntilFinished / 1000 + "秒后重发";
            SpannableString sp = new SpannableString(str);
            // The last four characters are the fixed suffix, so the digits are red and the suffix
            // black; with 89 the string has 6 characters, red covers 0 to 2 and black 2 to 6.
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jrmf_rp_red)), 0, str.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jrmf_rp_black)), str.length() - 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv_send_code.setText(sp);

            // Set on every tick so the view stays disabled for the whole countdown.
            mTv_send_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            mTv_send_code.setText("重新发送");
            mTv_send_code.setClickable(true);
        }
    }

    /**
     * 刷新手机号
     */
    public void refreshPhoneNum(String phoneNum) {
        // Same four-character rule as the constructor; it updates only the message, not the
        // phoneNumber field.
        mTv_messamge.setText("请输入手机尾号" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length()) + "接受的短信验证码");
    }

    public interface OnClickListener {
        void subCode(String code);

        void sendCode(TextView sendCode);
    }
}
