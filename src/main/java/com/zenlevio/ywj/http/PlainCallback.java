/*
 * Unpacks responses for getInPlaceHeaders on OkHttp's worker thread. A non-2xx status or an empty
 * body reports "0", a "result" of "1" calls onSuccess with "value", and every other result, "401"
 * included, calls onFailure with the raw message. Unlike the other callbacks it sends no broadcast
 * and does not unwrap a message that is itself JSON.
 */
package com.zenlevio.ywj.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PlainCallback implements Callback {
    final HttpCallback callback;
    PlainCallback(HttpCallback callback)
    {
        this.callback = callback;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        // Transport errors map to result "0" with the exception message.
        callback.onFailure("0", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Stays "0" when the body has no "result" field, which then counts as a failure.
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
                        result = jsonObject.get("result").toString();
                    }
                    if (jsonObject.has("message")) {
                        message = jsonObject.get("message").toString();
                    }
                    // The value is compared as text, so a numeric 1 and the string "1" both
                    // succeed.
                    if ("1".equals(result)) {
                        String value = "";
                        if (jsonObject.has("value")) {
                            value = jsonObject.get("value").toString();
                        }
                        callback.onSuccess(value);
                    } else {
                        callback.onFailure(result, message);
                    }
                } catch (JSONException e) {
                    // An unparsable body reports the result read so far, "0" when parsing failed
                    // at once.
                    callback.onFailure(result, "请求数据异常");
                }
                response.body().close();
            }
        }
    }
}
