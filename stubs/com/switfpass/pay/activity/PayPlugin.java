/*
 * Stand-in for the WeChat-pay plugin and the WeChat app behind it (billing, not served). It
 * answers unpaid (WeChat's errCode -2, the payer cancelled) unless a test's own call to setPaid
 * says otherwise. WeChat hands its answer to the host's pay-result entry; here the answer goes,
 * on the main thread, to the library's entry that such a host calls (JrmfClient.onWxPayResult).
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.switfpass.pay.bean.RequestMsg;
import com.velnetor.neteaselib.JrmfClient;

public class PayPlugin {
    private static volatile boolean paid;
    /** The last request, for tests. */
    public static volatile RequestMsg lastRequest;

    /** For tests only: whether later payments are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void a(Activity activity, RequestMsg msg) {
        lastRequest = msg;
        final int errCode = paid && msg.getTokenId() != null ? 0 : -2;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JrmfClient.onWxPayResult(errCode);
            }
        });
    }
}
