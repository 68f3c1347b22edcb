/*
 * Builds GET requests for the content endpoints on the base address from CommonUtils.getDefault().
 * Each request goes to HttpHelper with a callback that parses the body for the caller's
 * ResultCallback. Each method returns nothing, so the result or failure arrives only through that
 * callback.
 */
package com.zenlevio.ywj.api;

import android.text.TextUtils;

import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.ArticleEntity;
import com.zenlevio.ywj.entity.DiseaseItemEntity;
import com.zenlevio.ywj.entity.NewsChannelEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmsApi {

    public static void getChannelList(ResultCallback<List<NewsChannelEntity>> callback) {
        String url = CommonUtils.getDefault() + "/cms/channel/list";

        Map<String, String> in_place_headers = null;
        List<Parameter> params = null;

        // No query parameters or headers are sent, and NewsChannelListCallback parses the body as
        // a JSON list of channels.
        HttpHelper.get(url, params, in_place_headers, new NewsChannelListCallback(callback));
    }

    public static void getArticleList(int page, int pageSize, String channel, ResultCallback<ArticleEntity> callback) {
        String url = CommonUtils.getDefault() + "/cms/article/list";

        Map<String, String> in_place_headers = new HashMap<>();
        List<Parameter> params = new ArrayList<>();
        // Numbers are sent as decimal text, so page 2 and pageSize 20 become "2" and "20".
        HttpHelper.addParam(params, "page", "" + page);
        HttpHelper.addParam(params, "pageSize", "" + pageSize);
        // A null or empty channel means no channel parameter is sent; for example page 1, pageSize
        // 10 and channel "" send only page and pageSize.
        if (!TextUtils.isEmpty(channel)){
            HttpHelper.addParam(params, "channel", channel);
        }

        HttpHelper.get(url, params, in_place_headers, new ArticleCallback(callback));
    }

    public static void getDiseaseList(int page, int pageSize, String category, String keyword, ResultCallback<DiseaseItemEntity> callback) {
        String url = CommonUtils.getDefault() + "/disease/info/list";

        Map<String, String> in_place_headers = new HashMap<>();
        List<Parameter> params = new ArrayList<>();
        HttpHelper.addParam(params, "page", "" + page);
        HttpHelper.addParam(params, "pageSize", "" + pageSize);
        // category is always added, whatever its value, and DiseaseItemCallback parses the reply
        // as a single object.
        HttpHelper.addParam(params, "category", category);

        HttpHelper.get(url, params, in_place_headers, new DiseaseItemCallback(callback));
    }
}
