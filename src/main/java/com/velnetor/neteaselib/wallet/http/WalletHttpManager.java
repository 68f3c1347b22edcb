/*
 * Each method posts to an endpoint under /velnetor/wallet/, with its arguments as name/value pairs
 * from fields, and passes the typed callback to post. Unlike the red-packet requests, the user id
 * goes out under the name userId.
 */
package com.velnetor.neteaselib.wallet.http;

import android.content.Context;

import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.model.BaseModel;
import com.velnetor.neteaselib.wallet.http.model.BankBranch;
import com.velnetor.neteaselib.wallet.http.model.CityListModel;
import com.velnetor.neteaselib.wallet.http.model.DepositInfoModel;
import com.velnetor.neteaselib.wallet.http.model.RpInfoModel;
import com.velnetor.neteaselib.wallet.http.model.TradeHistoryModel;

import static com.velnetor.neteaselib.base.http.OkHttpModelCallBack.fields;
import static com.velnetor.neteaselib.base.http.OkHttpModelCallBack.post;

/** The wallet requests; every one carries the user id and third-party token. */
public class WalletHttpManager {
    /**
     * The path prefix; each method appends its endpoint name, as in W + "deposit".
     */
    private static final String W = "/velnetor/wallet/";

    public static void getRpInfo(Context context, String userId, String thirdToken, String rpId, int page,
                                 OkHttpModelCallBack<RpInfoModel> cb) {
        // rpId and the int page go out with the credentials, and the answer is an RpInfoModel.
        post(W + "rpInfo", fields("userId", userId, "thirdToken", thirdToken, "rpId", rpId, "page", page), cb);
    }

    public static void getCityList(Context context, String userId, String thirdToken, String provinceCode,
                                   OkHttpModelCallBack<CityListModel> cb) {
        // Cities are requested by provinceCode, the same code getBankBranchList sends together
        // with cityCode and bankCode.
        post(W + "cityList", fields("userId", userId, "thirdToken", thirdToken, "provinceCode", provinceCode), cb);
    }

    public static void getBankBranchList(Context context, String userId, String thirdToken, String provinceCode,
                                         String cityCode, String bankCode, OkHttpModelCallBack<BankBranch> cb) {
        post(W + "branchList", fields("userId", userId, "thirdToken", thirdToken, "provinceCode", provinceCode,
                "cityCode", cityCode, "bankCode", bankCode), cb);
    }

    public static void resetPayPwd(Context context, String userId, String thirdToken, String valiToken, String pwd,
                                   OkHttpModelCallBack<BaseModel> cb) {
        // Takes a valiToken alongside the new pwd, whereas setPayPwd sends pwd alone.
        post(W + "resetPayPwd", fields("userId", userId, "thirdToken", thirdToken, "valiToken", valiToken, "pwd", pwd), cb);
    }

    public static void setPayPwdWithIdentity(Context context, String userId, String thirdToken, String name,
                                             String idCardNum, String pwd, OkHttpModelCallBack<BaseModel> cb) {
        // Sends the holder as name and idCardNum, not as realName and idCardNo the way
        // authAndSetPassword does.
        post(W + "setPayPwdWithIdentity", fields("userId", userId, "thirdToken", thirdToken, "name", name,
                "idCardNum", idCardNum, "pwd", pwd), cb);
    }

    public static void setPayPwd(Context context, String userId, String thirdToken, String pwd, OkHttpModelCallBack<BaseModel> cb) {
        post(W + "setPayPwd", fields("userId", userId, "thirdToken", thirdToken, "pwd", pwd), cb);
    }

    public static void getDepositInfo(Context context, String userId, String thirdToken, OkHttpModelCallBack<DepositInfoModel> cb) {
        // Only the credentials are sent, and the answer is a DepositInfoModel.
        post(W + "depositInfo", fields("userId", userId, "thirdToken", thirdToken), cb);
    }

    /** type 1 = withdrawal with a fee, 2 = to a chosen branch. */
    public static void requestDeposit(Context context, String userId, String thirdToken, String bankCardNo, String amount,
                                      int type, String provinceId, String timeStamp, String bankId, String cityId,
                                      String unionBankNo, String password, OkHttpModelCallBack<BaseModel> cb) {
        // The five branch values use the same names as BranchBean's fields, so a BranchBean maps
        // onto them one to one. All eleven values are sent whatever the type.
        post(W + "deposit", fields("userId", userId, "thirdToken", thirdToken, "bankCardNo", bankCardNo, "amount", amount,
                "type", type, "provinceId", provinceId, "timeStamp", timeStamp, "bankId", bankId, "cityId", cityId,
                "unionBankNo", unionBankNo, "password", password), cb);
    }

    public static void requestTradeList(Context context, String userId, String thirdToken, int index, int pageNo,
                                        int accountType, OkHttpModelCallBack<TradeHistoryModel> cb) {
        // index, pageNo and accountType are sent as ints, and the answer is a TradeHistoryModel.
        post(W + "tradeList", fields("userId", userId, "thirdToken", thirdToken, "index", index, "pageNo", pageNo,
                "accountType", accountType), cb);
    }
}
