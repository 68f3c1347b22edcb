/*
 * Builds OkHttp GET, form POST and multipart upload requests and enqueues them on one shared
 * client. Each method returns at once, and its HttpCallback is invoked later on an OkHttp worker
 * thread. Every entry point except upload adds the login token from CurrentPreference when one
 * exists. Each pairs its request with its own Callback: get with StartLoginCallback, post2 with
 * LoginBroadcastCallback, upload with LoginRedirectCallback, and getInPlaceHeaders with
 * PlainCallback. Those callbacks share readStream to turn the body into one string, then unpack a
 * result/message/value envelope; they differ mainly in how a "401" result is handled.
 */
package com.zenlevio.ywj.http;

import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.StringUtil2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpHelper {
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type of the file part sent by upload.
     */
    public static final MediaType MEDIA_TYPE_FORM = MediaType.parse("multipart/form-data; charset=utf-8");

    /**
     * One client serves every request, so all calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, Object> sharedParams = new HashMap<String, Object>();

    /**
     * 默认{@link okhttp3.OkHttpClient 客户端}
     */
    public static final OkHttpClient DEFAULT_CLIENT = client;
    /**
     * 添加参数
     */
    public static void addParam(List<Parameter> params, String key, Object value) {
        if (params == null)
            params = new ArrayList<Parameter>();
        // A pair is added only when both key and value pass StringUtil2.isNotEmpty with its true
        // flag, so empty entries never reach a query string.
        if (StringUtil2.isNotEmpty(key, true)) {
            if (StringUtil2.isNotEmpty(value, true))
                params.add(new Parameter(key, value));
        }
    }

    /**
     * Get请求
     *
     * @param url           请求URL
     * @param params        请求参数(可选)
     * @param headerMap     请求头(可选)
     * @param callback      返回数据回调
     */
    public static void get(String url, List<Parameter> params, Map<String, String> headerMap,
                           HttpCallback callback) {
        Logger.debug("HttpUrlConnectionHandler", "url:" + url);
        // The query is appended by hand after trimming keys and values: params [(id, 7), (page,
        // 2)] turn url into url?id=7&page=2. The first pair is always joined with "?", so url
        // should carry no query of its own.
        StringBuffer sb = new StringBuffer();
        sb.append(StringUtil2.removeSpaces(url));
        if (params != null) {
            for (int index = 0; index < params.size(); index++) {
                Parameter parameter = params.get(index);
                sb.append((index > 0 ? "&" : "?"));
                sb.append(StringUtil2.trim2(parameter.key));
                sb.append("=");
                sb.append(StringUtil2.objectToTrimmedString(parameter.value));
            }
        }

        if (headerMap == null) {
            headerMap = new HashMap<String, String>();
        }
        Headers headers = null;
        // When a token exists it is put into headerMap, which changes the caller's map if one was
        // passed in. getLoginResultEntity() is dereferenced directly here and must not return
        // null.
        if (CurrentPreference.getInstance().getLoginResultEntity().getToken() != null) {
            if (headerMap == null) {
                headerMap = new HashMap<String, String>();
            }
            headerMap.put("token", CurrentPreference.getInstance().getLoginResultEntity().getToken());
        }
        if (headerMap != null) {
            // Headers.of rejects null names and values, so every entry in headerMap must be
            // non-null.
            headers = Headers.of(headerMap);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(sb.toString());
        // Only header names are logged, so the token value stays out of the debug output.
        Logger.debug("HttpUrlConnectionHandler", "header:" + GsonProvider.getGson().toJson(headerMap.keySet()));
        Logger.debug("HttpUrlConnectionHandler", "url:" + sb.toString());
        if (headers != null) {
            builder.headers(headers);
        }
        Request request = builder.build();
        // A result of "401" makes the callback send the "com.zenlevio.startlogin" broadcast.
        client.newCall(request).enqueue(new StartLoginCallback(callback));
    }

    /**
     * 发送一个POST请求提交到服务
     *
     * @param url                   请求服务器URL
     * @param params                请求参数
     * @param callback              数据回调
     */
    public static void post2(String url, Map<String, String> params,
                             HttpCallback callback) {
        Logger.debug("HttpUrlConnectionHandler", "url:" + url);
        FormBody.Builder entityBuilder = new FormBody.Builder();
        // params is iterated without a null check and must be non-null. Each key and value becomes
        // one form field.
        for (String key : params.keySet()) {
            entityBuilder.add(key, params.get(key));
            Logger.debug("HttpUrlConnectionHandler", key + ":" + params.get(key));
        }
        // The token is sent twice: once as a form field here and once as a header below.
        if (CurrentPreference.getInstance().getLoginResultEntity().getToken() != null) {
            entityBuilder.add("token", CurrentPreference.getInstance().getLoginResultEntity().getToken());
        }
        FormBody formBody = entityBuilder.build();
        Map<String, String> headerParams = new HashMap<String, String>();
        Headers headers = null;
        if (CurrentPreference.getInstance().getLoginResultEntity().getToken() != null) {
            headerParams.put("token", CurrentPreference.getInstance().getLoginResultEntity().getToken());
        }
        // headerParams is never null at this point, so headers is always built and set; it is
        // empty when there is no token.
        if (headerParams != null) {
            headers = Headers.of(headerParams);
        }

        Request.Builder builder = new Request.Builder();
        Logger.debug("HttpUrlConnectionHandler", "header:" + GsonProvider.getGson().toJson(headerParams.keySet()));
        if (headers != null) {
            builder.headers(headers);
        }
        Request request = builder.url(url).post(formBody).build();
        // A result of "401" sends the "com.zenlevio.login" broadcast instead of reporting a
        // failure.
        client.newCall(request).enqueue(new LoginBroadcastCallback(callback));
    }


    /**
     * 上传文件
     *
     * @param url               请求URL
     * @param file              上传的文件
     * @param fileKeyName       上传文件在表单中的字段名
     * @param filename          上传文件的名字
     * @param progressListener  上传进度监听器
     * @param params            附加参数(可选)
     * @param callback          返回数据回调
     */
    public static void upload(String url, File file, String fileKeyName, String filename,
                              ProgressListener progressListener, Map<String, String> params,
                              HttpCallback callback) {
        Logger.debug("HttpUrlConnectionHandler", "url:" + url);
        // A null url fails immediately with result "0" on the calling thread, before any request
        // is built. All other outcomes arrive later from OkHttp.
        if (url == null) {
            callback.onFailure("0", "url无效");
            return;
        }
        Map<String, String> headerMap = new HashMap<String, String>();
        Logger.debug("HttpUrlConnectionHandler", "url:" + url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The file goes first as its own part, named by fileKeyName and reported as filename. Any
        // extra params follow as plain form fields.
        builder.addFormDataPart(fileKeyName, filename, RequestBody.create(MEDIA_TYPE_FORM, file));
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        MultipartBody requestBody = builder.build();
        RequestBody requestProgress = null;
        // With a listener the body is wrapped in ProgressRequestBody to report upload progress;
        // without one the multipart body is sent unwrapped.
        if (progressListener != null) {
            requestProgress = new ProgressRequestBody(requestBody, progressListener);
        } else {
            requestProgress = requestBody;
        }
        // headerMap is still empty here, so this request carries no token header and no other
        // custom headers.
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headerMap))
                .post(requestProgress)
                .build();
        client.newCall(request).enqueue(new LoginRedirectCallback(callback));
    }

    /**
     * 从输入流中读取数据返回string类型
     *
     * @param input （Response流）
     */
    public static String readStream(InputStream input) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Lines are joined with no separator, so a body of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            // A read error is logged and "" is returned, which the callbacks then report as
            // "请求数据为空".
            Logger.errorWithException("HttpUrlConnectionHandler", "error", e);
        } finally {
            // The stream is closed whether reading succeeded or not.
            if (input != null) {
                input.close();
            }
        }
        return "";
    }

    /**
     * Get请求，返回401时不发送登录广播
     */
    public static void getInPlaceHeaders(String url, List<Parameter> params, Map<String, String> requestProps,
                                         HttpCallback callback) {
        Logger.debug("HttpUrlConnectionHandler", "url:" + url);
        StringBuffer sb = new StringBuffer();
        sb.append(StringUtil2.removeSpaces(url));
        if (params != null) {
            for (int index = 0; index < params.size(); index++) {
                Parameter parameter = params.get(index);
                sb.append((index > 0 ? "&" : "?"));
                sb.append(StringUtil2.trim2(parameter.key));
                sb.append("=");
                sb.append(StringUtil2.objectToTrimmedString(parameter.value));
            }
        }

        if (requestProps == null) {
            requestProps = new HashMap<String, String>();
        }
        Headers headers = null;
        if (CurrentPreference.getInstance().getLoginResultEntity().getToken() != null) {
            // As in get, the token is written into requestProps, which is the caller's own map
            // when one is given.
            requestProps.put("token", CurrentPreference.getInstance().getLoginResultEntity().getToken());
        }
        if (requestProps != null) {
            headers = Headers.of(requestProps);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(sb.toString());
        Logger.debug("HttpUrlConnectionHandler", "url:" + sb.toString());
        Logger.debug("HttpUrlConnectionHandler", "header:" + GsonProvider.getGson().toJson(requestProps.keySet()));
        if (headers != null) {
            builder.headers(headers);
        }
        Request request = builder.build();
        // PlainCallback treats a "401" result like any other failure: it calls onFailure and sends
        // no broadcast.
        client.newCall(request).enqueue(new PlainCallback(callback));
    }


}
