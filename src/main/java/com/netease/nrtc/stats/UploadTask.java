/*
 * A Runnable that posts one serialized stats report as UTF-8 JSON to the stats server's realtime
 * endpoint, and logs the response when it does not show success.
 */
package com.netease.nrtc.stats;

import android.util.Log;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UploadTask implements Runnable
{
    private final String json;

    private final StatsUploader owner;

    UploadTask(StatsUploader owner, String json)
    {
        this.owner = owner;
        this.json = json;
    }

    public final void run() {
        try {
            Map header = new HashMap();
            header.put("Content-Type", "application/json;charset=utf-8");
            if ("rel".equals("dev")) {
                Log.i("Monitor", "upload statistics:" + json);
            }
            // A null response is ignored silently, and any exception while building or sending the
            // request is printed before the task ends.
            HttpUtil.Response res = HttpUtil.post(StatsUploader.server + "/statistic/realtime/sdkinfo", header, this.json.getBytes("UTF-8"));
            if (res != null) {
                int code = res.code;
                // On HTTP 200 the body's "code" field decides the result; an unparsable body or
                // missing field keeps 200, so only an explicit non-200 code is logged.
                if (code == 200) {
                    try {
                        JSONObject obj = new JSONObject(res.body);
                        code = obj.getInt("code");
                    } catch (Exception ignored) {
                    }
                }
                if (code != 200)
                    Trace.info("Monitor", "upload res:" + res.toString());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
