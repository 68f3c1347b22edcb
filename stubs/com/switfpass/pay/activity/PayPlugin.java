/*
 * Stand-in for the WeChat-pay plugin and the WeChat app behind it (billing, not served). It
 * answers unpaid (WeChat's errCode -2, the payer cancelled) unless a test's own call to setPaid
 * says otherwise. A paid payment's notice (token_id) goes first, as the payment service would send
 * it, to the notify_url the wallet server names for its orders: /velnetor/rp/payNotify at the
 * library's server. WeChat hands its answer to the host's pay-result entry; here the answer goes,
 * on the main thread, to the library's entry that such a host calls (JrmfClient.onWxPayResult).
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.switfpass.pay.bean.RequestMsg;
import com.velnetor.neteaselib.JrmfClient;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PayPlugin {
    private static volatile boolean paid;
    /** The last request, for tests. */
    public static volatile RequestMsg lastRequest;

    /** For tests only: whether later payments are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void a(Activity activity, final RequestMsg msg) {
        lastRequest = msg;
        final int errCode = paid && msg.getTokenId() != null ? 0 : -2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    sendNotice(OkHttpModelCallBack.baseUrl() + "/velnetor/rp/payNotify?token_id=" + msg.getTokenId());
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        JrmfClient.onWxPayResult(errCode);
                    }
                });
            }
        }).start();
    }

    private static void sendNotice(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException("payment notice failed: " + url, e);
        }
    }
}
