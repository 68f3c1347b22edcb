/*
 * Turns an OkHttp response for upload into HttpCallback calls, run on OkHttp's worker thread. A
 * non-2xx status or an empty body reports "0". A JSON body whose "result" is "1" calls onSuccess
 * with "value", empty when absent. "401" sends a package-limited login broadcast and calls neither
 * callback method. Any other result calls onFailure with the result and the message, unwrapped
 * when it is itself JSON.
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
 * 上传
 */
final class LoginRedirectCallback implements Callback {
    final HttpCallback callback;

    LoginRedirectCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport errors map to result "0" with the exception message.
        callback.onFailure("0", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = "0";
        if (!response.isSuccessful()) {
            // On a non-2xx status the whole response is closed, not only its body.
            response.close();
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
                        // result stays "0" when the field is absent, so such a body is reported as
                        // a failure.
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
                        if (result.equals("401")) {
                            Intent intent = new Intent();
                            intent.setAction("com.zenlevio.login");
                            // The package confines the broadcast to this app's own receivers.
                            intent.setPackage(MedicalApplication.getInstance().getPackageName());
                            MedicalApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                            return;
                        }
                        // A nested JSON message is unwrapped: {"message":"too large"} becomes "too
                        // large".
                        if (!TextUtils.isEmpty(message) && message.contains("message")) {
                            JSONObject messageObject = new JSONObject(message);
                            message = messageObject.get("message").toString();
                        }
                        callback.onFailure(result, message);
                    }
                } catch (JSONException e) {
                    // The reported result is whatever was read before the parse failed, "0" if
                    // nothing was read.
                    callback.onFailure(result, "请求数据异常");
                }
                response.body().close();
            }
        }
    }
}
