/*
 * Each method posts to a path under /velnetor/rp/, with its arguments as name/value pairs built by
 * fields, and hands the typed callback to post. No state is kept here. Every request starts with
 * userid and thirdToken.
 */
package com.velnetor.neteaselib.rp.http;

import android.content.Context;

import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.model.BaseModel;
import com.velnetor.neteaselib.rp.http.model.BankListResult;
import com.velnetor.neteaselib.rp.http.model.BindCardResult;
import com.velnetor.neteaselib.rp.http.model.PayResult;
import com.velnetor.neteaselib.rp.http.model.SendCodeResult;

import static com.velnetor.neteaselib.base.http.OkHttpModelCallBack.fields;
import static com.velnetor.neteaselib.base.http.OkHttpModelCallBack.post;

/** The red-packet requests; every one carries the user id and third-party token. */
public class RpHttpManager {
    /**
     * This path prefix is shared by every request; each method appends its endpoint name.
     */
    private static final String RP = "/velnetor/rp/";

    /** payType: 0 change, 1 bank card (password = SMS code), 2 Alipay, 3 WeChat, 4 add card. */
    public static void payEnvelope(Context context, String userid, String thirdToken, int payType, String envelopeId,
                                   String bankCardNo, String password, String tradeId, OkHttpModelCallBack<PayResult> cb) {
        // All seven values are sent whatever the payType, and the answer arrives as a PayResult.
        post(RP + "payEnvelope", fields("userid", userid, "thirdToken", thirdToken, "payType", payType,
                "envelopeId", envelopeId, "bankCardNo", bankCardNo, "password", password, "tradeId", tradeId), cb);
    }

    public static void sendVerifyCode(Context context, boolean isResend, String userid, String thirdToken, String envelopeId,
                                      String bankCardNo, String tradeId, OkHttpModelCallBack<SendCodeResult> cb) {
        // The boolean isResend is sent as a field like the others. The answer is a SendCodeResult,
        // which has trade_id and mobileToken fields.
        post(RP + "sendVerifyCode", fields("userid", userid, "thirdToken", thirdToken, "isResend", isResend,
                "envelopeId", envelopeId, "bankCardNo", bankCardNo, "tradeId", tradeId), cb);
    }

    public static void sendBindCardCode(Context context, String userid, String thirdToken, String realName, String identityNo,
                                        String bankNo, String bankCardNo, String mobile, OkHttpModelCallBack<SendCodeResult> cb) {
        // Carries the same holder, id, bank, card and mobile fields that bindCard sends; bindCard
        // adds mobileToken and code.
        post(RP + "sendBindCardCode", fields("userid", userid, "thirdToken", thirdToken, "realName", realName,
                "identityNo", identityNo, "bankNo", bankNo, "bankCardNo", bankCardNo, "mobile", mobile), cb);
    }

    public static void bindCard(Context context, String userid, String thirdToken, String mobileToken, String realName,
                                String identityNo, String bankNo, String bankCardNo, String mobile, String code,
                                OkHttpModelCallBack<BindCardResult> cb) {
        post(RP + "bindCard", fields("userid", userid, "thirdToken", thirdToken, "mobileToken", mobileToken,
                "realName", realName, "identityNo", identityNo, "bankNo", bankNo, "bankCardNo", bankCardNo,
                "mobile", mobile, "code", code), cb);
    }

    public static void getBankCardList(Context context, String userid, String thirdToken, OkHttpModelCallBack<BankListResult> cb) {
        // The endpoint is named bankList, not after the method, and the answer is a
        // BankListResult.
        post(RP + "bankList", fields("userid", userid, "thirdToken", thirdToken), cb);
    }

    public static void authAndSetPassword(String userid, String thirdToken, String realName, String idCardNo, String payPwd,
                                          OkHttpModelCallBack<BaseModel> cb) {
        // Sends realName and idCardNo together with the new payPwd in one request. setPayPassword,
        // by contrast, sends only payPwd, to a different endpoint.
        post(RP + "authAndSetPassword", fields("userid", userid, "thirdToken", thirdToken, "realName", realName,
                "idCardNo", idCardNo, "payPwd", payPwd), cb);
    }

    public static void updatePayPassword(String userid, String thirdToken, String payPwd, OkHttpModelCallBack<BaseModel> cb) {
        // updatePayPassword and setPayPassword send identical fields and differ only in their
        // endpoint.
        post(RP + "updatePayPassword", fields("userid", userid, "thirdToken", thirdToken, "payPwd", payPwd), cb);
    }

    public static void setPayPassword(Context context, String userid, String thirdToken, String payPwd,
                                      OkHttpModelCallBack<BaseModel> cb) {
        post(RP + "setPayPassword", fields("userid", userid, "thirdToken", thirdToken, "payPwd", payPwd), cb);
    }
}
