/*
 * Builds the verification-code and dictionary requests as GET calls on the
 * CommonUtils.getDefault() prefix. Each request goes through its own adapter. The two code
 * requests get the raw response body back through CommonCodeCallback and RegisterCodeCallback.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonApi {

    public static void sendPasswordCode(String loginName, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/password/code";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        // A null loginName still sends the request, just without that parameter. The same rule
        // applies to mobile in sendRegisterCode.
        if (loginName != null) {
            parameters.add(new Parameter("loginName", loginName));
        }
        HttpHelper.get(url, parameters, header, new CommonCodeCallback(callback));
    }

    public static void sendRegisterCode(String mobile, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/register/code";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        if (mobile != null) {
            parameters.add(new Parameter("mobile", mobile));
        }
        HttpHelper.get(url, parameters, header, new RegisterCodeCallback(callback));
    }

    public static void getDict(String type, ApiCallback<String> callback) {
        // type becomes a path segment as is. For example, "gender" gives the prefix plus
        // "/dict/gender".
        String url = CommonUtils.getDefault() + "/dict/" + type;
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        HttpHelper.get(url, parameters, header, new CommonStringCallback(callback));
    }

}
