/*
 * Requests one page from the treat/page_by_doctor endpoint and delivers it, parsed into a
 * WebTrerapyEntity, to the caller's ResultCallback.
 */
package com.zenlevio.ywj.api;

import android.text.TextUtils;

import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.entity.WebTrerapyEntity;
import com.zenlevio.ywj.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebTherapyApi {

    //网络问诊列表接口
    public static void getTreatPage(int page,  ResultCallback<WebTrerapyEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/page_by_doctor";

        Map<String, String> in_place_headers = new HashMap<>();
        List<Parameter> params = new ArrayList<>();

        // "" + page turns the int into text such as "3", which TextUtils.isEmpty treats as
        // non-empty, so the page parameter is added.
        if (!TextUtils.isEmpty("" + page)){
            params.add(new Parameter("page", page));

        }

        // The request goes through HttpHelper.getInPlaceHeaders rather than HttpHelper.get, with
        // an empty header map.
        HttpHelper.getInPlaceHeaders(url, params, in_place_headers, new WebTherapyCallback(callback));
    }
}
