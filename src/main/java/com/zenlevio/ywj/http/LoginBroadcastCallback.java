/*
 * Turns an OkHttp response for post2 into HttpCallback calls on OkHttp's worker thread, so
 * receivers must switch to the UI thread themselves. A non-2xx status or an empty body reports
 * result "0". Otherwise the body must be a JSON object: a "result" of "1" calls onSuccess with
 * "value" as a string, empty when absent. Any other result calls onFailure with that result and
 * the "message" text. "401" is the exception, handled by a login broadcast limited to this app's
 * package.
 */
package com.zenlevio.ywj.http;

import android.content.Intent;
import android.text.TextUtils;

import com.zenlevio.ywj.MedicalApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp Post请求
 */
final class LoginBroadcastCallback implements Callback {
    final HttpCallback callback;

    LoginBroadcastCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport errors such as timeouts or refused connections are reported as result "0" with
        // the exception message.
        callback.onFailure("0", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Stays "0" when the body has no "result" field, so such a body counts as a failure.
        String result = "0";
        if (!response.isSuccessful()) {
            response.body().close();
            callback.onFailure("0", "网络请求失败");
        } else {
            String resultJson = HttpHelper.readStream(response.body().byteStream());
            if (TextUtils.isEmpty(resultJson)) {
                callback.onFailure("0", "请求数据为空");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    String message = "";
                    if (jsonObject.has("result")) {
                        // The value is compared as a string, so both 1 and "1" in the JSON count
                        // as success.
                        result = jsonObject.get("result").toString();
                    }
                    if (jsonObject.has("message")) {
                        message = jsonObject.get("message").toString();
                    }
                    if ("1".equals(result)) {
                        String value = "";
                        if (jsonObject.has("value")) {
                            value = jsonObject.get("value").toString();
                        }
                        callback.onSuccess(value);
                    } else {
                        // On "401", only the "com.zenlevio.login" broadcast is sent. The callback
                        // is not invoked.
                        if (result.equals("401")) {
                            Intent intent = new Intent();
                            intent.setAction("com.zenlevio.login");
                            // Setting the package limits delivery to receivers inside this app.
                            intent.setPackage(MedicalApplication.getInstance().getPackageName());
                            MedicalApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                            return;
                        }
                        // A message that itself contains "message" is parsed as nested JSON and
                        // unwrapped: {"message":"expired"} becomes "expired". If that parse fails,
                        // the catch reports "请求数据异常".
                        if (!TextUtils.isEmpty(message) && message.contains("message")) {
                            JSONObject messageObject = new JSONObject(message);
                            message = messageObject.get("message").toString();
                        }
                        callback.onFailure(result, message);
                    }
                } catch (JSONException e) {
                    // result keeps whatever was read before the parse error, which is "0" when the
                    // body was not valid JSON at all.
                    callback.onFailure(result, "请求数据异常");
                }
                response.body().close();
            }
        }
    }
}
