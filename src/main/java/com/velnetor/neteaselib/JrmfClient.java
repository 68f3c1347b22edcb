package com.velnetor.neteaselib;

import android.app.Activity;

import com.velnetor.neteaselib.base.manager.ActivityStack;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.rp.ui.PayTypeActivity;

/**
 * The library's global settings, and the entry through which the host hands back the WeChat pay
 * result.
 */
public class JrmfClient {
    public static final int WX_PAY_TYPE_RED_PACKET = 1;
    /** Which flow the pending WeChat payment belongs to. */
    public static int WX_PAY_TYPE = 0;
    private static String wxAppId = "";

    public static String getWxAppId() {
        return wxAppId;
    }

    public static void setWxAppId(String appId) {
        wxAppId = appId;
    }

    /**
     * The host's WeChat pay-result entry calls this; errCode 0 means paid. A red-packet payment
     * completes its pay screen, any other answer is told on that screen.
     */
    public static void onWxPayResult(int errCode) {
        PayTypeActivity activity = ActivityStack.getInstance().findActivity(PayTypeActivity.class);
        if (WX_PAY_TYPE != WX_PAY_TYPE_RED_PACKET || activity == null) {
            return;
        }
        WX_PAY_TYPE = 0;
        if (errCode == 0) {
            activity.onPaySuccess();
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.pay_failure));
        }
    }
}
