/*
 * Static request builders for user info, contact, interlocution, disease category, protocol and
 * VIP calls. Each method joins CommonUtils.getDefault() with a fixed path. It gathers paging,
 * filter or id values into Parameter objects, or takes a form map the caller has built, and fires
 * the call through HttpHelper. The result reaches the caller only through the ApiCallback. That
 * callback is wrapped in a response callback that decides how the body is decoded. Paging values
 * are passed through untouched; no range check is made on them here.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.ContactsEntity;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.entity.InterlocutionEntity;
import com.zenlevio.ywj.entity.InterlocutionInfoEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.entity.VIPCategoryEntity;
import com.zenlevio.ywj.entity.VIPHistoryEntity;
import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineApi {

    /**
     * Sends an empty parameter list and query map; UserInfoCallback decodes the reply into a
     * UserInfoEntity.
     */
    public static void getUserInfo(ApiCallback<UserInfoEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/user/info";
        Map<String, String> query = new HashMap<>();
        HttpHelper.get(url, new ArrayList<Parameter>(), query, new UserInfoCallback(callback));
    }

    public static void listContacts(int page,int pageSize,ApiCallback<List<ContactsEntity>> callback) {
        String url = CommonUtils.getDefault() + "/api/contact/list";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras=new ArrayList<>();
        // Both paging values go out as int Parameters with no bounds check; for example, page 1
        // and pageSize 20 add exactly two entries.
        paras.add(new Parameter("page", page));
        paras.add(new Parameter("pageSize", pageSize));
        HttpHelper.get(url, paras, query, new ContactsListCallback(callback));
    }

    /**
     * Saving and removing contacts both post the caller's map unchanged, but they use different
     * response callbacks, so their replies are handled separately.
     */
    public static void saveContact(Map<String, String> params, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/contact/save";
        HttpHelper.post2(url, params, new MineStringCallback(callback));
    }

    public static void removeContact(Map<String, String> params, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/contact/remove";
        HttpHelper.post2(url, params, new MineTextCallback(callback));
    }

    public static void listDiseaseCategories(ApiCallback<List<DiseaseCategoryEntity>> callback) {
        String url = CommonUtils.getDefault() + "/disease/category/list";
        Map<String, String> query = new HashMap<>();
        HttpHelper.get(url, new ArrayList<Parameter>(), query, new DiseaseCategoryListCallback(callback));
    }

    public static void listInterlocutions(int page,int pageSize, String diseaseId,ApiCallback<InterlocutionEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/interlocution/page";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras=new ArrayList<>();
        paras.add(new Parameter("page", page));
        paras.add(new Parameter("pageSize", pageSize));
        // A null diseaseId or "0" leaves the filter out, so no disease filter is sent; any other
        // id is added as a third Parameter.
        if(diseaseId!=null&&!diseaseId.equals("0"))
            paras.add(new Parameter("diseaseId", diseaseId));
        HttpHelper.get(url, paras, query, new InterlocutionCallback(callback));
    }

    /**
     * Mirrors listInterlocutions with the same paging and disease filter, but calls my_page and
     * decodes through InterlocutionDetailCallback.
     */
    public static void listMyInterlocutions(int page,int pageSize, String diseaseId,ApiCallback<InterlocutionEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/interlocution/my_page";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras=new ArrayList<>();
        paras.add(new Parameter("page", page));
        paras.add(new Parameter("pageSize", pageSize));
        if(diseaseId!=null&&!diseaseId.equals("0"))
            paras.add(new Parameter("diseaseId", diseaseId));
        HttpHelper.get(url, paras, query, new InterlocutionDetailCallback(callback));
    }

    public static void getInterlocutionInfo(String id, ApiCallback<InterlocutionInfoEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/interlocution/info";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras=new ArrayList<>();
        // The id is sent as given, with none of the null or "0" handling used by the list filters.
        paras.add(new Parameter("id", id));
        HttpHelper.get(url, paras, query, new InterlocutionInfoCallback(callback));
    }

    public static void addInterlocution(Map<String, String> params, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/interlocution/add";
        HttpHelper.post2(url, params, new MineRawCallback(callback));
    }

    /**
     * The reply comes back as raw text through InterlocutionReplyCallback, which also logs
     * transport failures.
     */
    public static void replyInterlocution(Map<String, String> params, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/interlocution/reply";
        HttpHelper.post2(url, params, new InterlocutionReplyCallback(callback));
    }

    /**
     * Fetches categories with no filters; VipCategoryListCallback logs the body and decodes it
     * into a list.
     */
    public static void listVipCategories(ApiCallback<List<VIPCategoryEntity>> callback) {
        String url = CommonUtils.getDefault() + "/api/vip/list";
        Map<String, String> query = new HashMap<>();
        HttpHelper.get(url, new ArrayList<Parameter>(), query, new VipCategoryListCallback(callback));
    }

    public static void getProtocol(ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/config/protocol";

        // Unlike the other GET helpers, this passes null for both the parameter list and the query
        // map.
        HttpHelper.get(url, null,null, new ProtocolCallback(callback));
    }

    public static void openVip(Map<String, String> params, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/vip/open";
        HttpHelper.post2(url, params, new VipOpenCallback(callback));
    }

    /**
     * Same paging shape as listContacts, but VipHistoryCallback decodes one VIPHistoryEntity
     * rather than a list.
     */
    public static void listVipHistory(int page,int pageSize,ApiCallback<VIPHistoryEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/vip/history";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras=new ArrayList<>();
        paras.add(new Parameter("page", page));
        paras.add(new Parameter("pageSize", pageSize));
        HttpHelper.get(url, paras, query, new VipHistoryCallback(callback));
    }

    /**
     * Both id and payType travel as Parameters on a GET request rather than as a posted form, and
     * the raw reply string is returned.
     */
    public static void rechargeVip(int id,int payType,ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/vip/recharge";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras=new ArrayList<>();
        paras.add(new Parameter("id", id));
        paras.add(new Parameter("payType", payType));
        HttpHelper.get(url, paras, query, new VipRechargeCallback(callback));
    }

}
