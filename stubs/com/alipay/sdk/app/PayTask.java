/*
 * Stand-in for the Alipay client SDK's PayTask (a billing service, not rebuilt here). It answers
 * unpaid: resultStatus "6001" (the payer left the cashier). Only a test's own call to
 * setResultStatus may make it answer otherwise (e.g. "9000", paid); a paid order whose string names
 * a notify_url then has its notice (out_trade_no) sent there, as the payment service would.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status that later payments answer. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            order.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        if ("9000".equals(resultStatus) && order.containsKey("notify_url")) {
            notify(order.get("notify_url"), order.get("out_trade_no"));
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(resultStatus) ? "paid" : "unpaid");
        return result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> result = payV2(orderInfo, showLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }

    private static void notify(String url, String tradeNo) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?out_trade_no="
                    + URLEncoder.encode(tradeNo == null ? "" : tradeNo, "UTF-8")).openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException("payment notice failed: " + url, e);
        }
    }
}
