/*
 * Static entry points for the accompany service. Each method joins the prefix from
 * CommonUtils.getDefault() with a fixed path, packs its arguments as GET query parameters or a
 * POST form map, and hands the request to HttpHelper. It passes along a response adapter that
 * wraps the caller's ApiCallback. The class keeps no fields, so calls need no particular order,
 * and every method returns void, so results reach the caller only through the adapter. Several
 * methods leave an optional filter out of the request instead of sending it empty.
 */
package com.zenlevio.ywj.api;

import android.text.TextUtils;

import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.AccompanyAddOrderNewItem;
import com.zenlevio.ywj.entity.AccompanyAddOrderResult;
import com.zenlevio.ywj.entity.AccompanyDepartmentEntity;
import com.zenlevio.ywj.entity.AccompanyOrderDetailEntity;
import com.zenlevio.ywj.entity.AccompanyOrderUserEntity;
import com.zenlevio.ywj.entity.AccompanyPageListEntity;
import com.zenlevio.ywj.entity.AccompanyProductItemEntity;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.entity.MyCaseDetailEntity;
import com.zenlevio.ywj.entity.MyCaseEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccompanyApi {

    /**
     * Uses the same path as listAddOrderItems. The two methods differ only in the adapter, so the
     * reply is read as a list here and as a single AccompanyAddOrderNewItem there.
     */
    public static void listProducts(ApiCallback<List<AccompanyProductItemEntity>> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/item/list";
        HttpHelper.get(url, null, null, new AccompanyListCallback(callback));
    }

    public static void listAddOrderItems(ApiCallback<AccompanyAddOrderNewItem> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/item/list";
        HttpHelper.get(url, null, null, new AccompanyAddOrderItemCallback(callback));
    }

    /**
     * The type argument goes out under the query name "state". The header map is empty, and
     * AccompanyPageListCallback parses the reply.
     */
    public static void pageOrders(int page, int size, int type, ApiCallback<AccompanyPageListEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/page";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("page", page));
        parameters.add(new Parameter("state", type));
        HttpHelper.get(url, parameters, header, new AccompanyPageListCallback(callback));
    }
    /**
     * Same path and page/state parameters as pageOrders, but with an extra confirm filter and a
     * different adapter, AccompanyPageListRawCallback.
     */
    public static void pageConfirmedOrders(int page, int size, int type, int confirm, ApiCallback<AccompanyPageListEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/page";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("page", page));
        parameters.add(new Parameter("state", type));
        // confirm is only added for type 1. Page 2, type 1, confirm 0 sends page 2, state 1 and
        // confirm 0. Type 3 sends only page and state, and confirm is ignored.
        if(type == 1){
            parameters.add(new Parameter("confirm", confirm));
        }
        HttpHelper.get(url, parameters, header, new AccompanyPageListRawCallback(callback));
    }

    /**
     * Looks up one order, with its id sent as a query parameter.
     */
    public static void getOrder(String id, ApiCallback<AccompanyOrderDetailEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/get";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("id", id));
        HttpHelper.get(url, parameters, header, new AccompanyOrderDetailCallback(callback));
    }

    /**
     * The caller builds the whole form map, and it is handed to post2 as is, with no fields added
     * here.
     */
    public static void addOrder(Map<String, String> params, ApiCallback<AccompanyAddOrderResult> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/add";
        HttpHelper.post2(url, params, new AccompanyAddOrderResultCallback(callback));
    }

    /**
     * Like addOrder, the form fields come from the caller. AccompanyLogCallback turns the reply
     * into the String result.
     */
    public static void payOrder(Map<String, String> params, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/pay";
        HttpHelper.post2(url, params, new AccompanyLogCallback(callback));
    }

    /**
     * Confirming and rejecting both send only the id by GET, and each goes through its own
     * adapter.
     */
    public static void confirmOrder(String id, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/confirm";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("id", id));
        HttpHelper.get(url, parameters, header, new AccompanyCallback(callback));
    }

    public static void rejectOrder(String id, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/reject";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("id", id));
        HttpHelper.get(url, parameters, header, new AccompanyAltCallback(callback));
    }

    /**
     * Sends both page and pageSize. The reply is parsed into MyCaseEntity.
     */
    public static void pageRecords(int page, int size, ApiCallback<MyCaseEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/record/page";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("page", page));
        parameters.add(new Parameter("pageSize", size));
        HttpHelper.get(url, parameters, header, new MyCaseCallback(callback));
    }

    public static void getRecord(String id, ApiCallback<MyCaseDetailEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/record/info";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("id", id));
        HttpHelper.get(url, parameters, header, new MyCaseDetailCallback(callback));
    }

    /**
     * score travels as a string form field, so the caller formats the value before the call.
     */
    public static void scoreOrder(String id, String score, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/score";
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("score", score);
        HttpHelper.post2(url, param, new AccompanyTextCallback(callback));
    }

    /**
     * ids goes out as one form field. Any list format inside that string is up to the caller.
     */
    public static void deleteOrder(String ids, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/del";
        Map<String, String> param = new HashMap<>();
        param.put("ids", ids);
        HttpHelper.post2(url, param, new AccompanyStatusCallback(callback));
    }

    /**
     * accompanyId is only omitted when it is null. An empty string is still sent as a field.
     */
    public static void startOrder(String id, String accompanyId, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/start";
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        if (accompanyId != null) param.put("accompanyId", accompanyId);
        HttpHelper.post2(url, param, new AccompanyMessageCallback(callback));
    }

    /**
     * finishOrder, refundOrder and cancelRefund each post only the id field, to different paths
     * and through different adapters.
     */
    public static void finishOrder(String id, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/finish";
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpHelper.post2(url, param, new AccompanyNoticeCallback(callback));
    }

    public static void refundOrder(String id, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/refund";
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpHelper.post2(url, param, new AccompanyReplyCallback(callback));
    }

    public static void cancelRefund(String id, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/cancel_refund";
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpHelper.post2(url, param, new AccompanyResultTextCallback(callback));
    }

    /**
     * Reads the order's user through a POST form with the id, not a GET query.
     */
    public static void getOrderUser(String id, ApiCallback<AccompanyOrderUserEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/order/user";
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpHelper.post2(url, param, new AccompanyOrderUserCallback(callback));
    }

    /**
     * The path lacks the /api/accompany segment used elsewhere. A hospitalId of null or "0" means
     * no hospital filter. name is dropped when TextUtils.isEmpty is true, which covers both null
     * and "".
     */
    public static void listDepartments(String hospitalId, String name, ApiCallback<List<AccompanyDepartmentEntity>> callback) {
        String url = CommonUtils.getDefault() + "/department/list";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        if (hospitalId != null && !hospitalId.equals("0")) {
            parameters.add(new Parameter("hospitalId", hospitalId));
        }
        if (!TextUtils.isEmpty(name)) {
            parameters.add(new Parameter("name", name));
        }
        HttpHelper.get(url, parameters, header, new AccompanyDepartmentListCallback(callback));
    }

    /**
     * Each id filter is dropped when it is null or "0", and areaId goes out as regionId. Suppose
     * areaId is "0", hospitalId is "12", departmentId is null and name is "". Then only hospitalId
     * 12 is sent.
     */
    public static void pageDoctors(String areaId, String hospitalId, String departmentId, String name, ApiCallback<DocsEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/accompany/doctor/page";
        Map<String, String> header = new HashMap<>();
        List<Parameter> parameters = new ArrayList<>();
        if (areaId != null && !areaId.equals("0")) {
            parameters.add(new Parameter("regionId", areaId));
        }
        if (hospitalId != null && !hospitalId.equals("0")) {
            parameters.add(new Parameter("hospitalId", hospitalId));
        }
        if (departmentId != null && !departmentId.equals("0")) {
            parameters.add(new Parameter("departmentId", departmentId));
        }
        if (!TextUtils.isEmpty(name)) {
            parameters.add(new Parameter("name", name));
        }
        HttpHelper.get(url, parameters, header, new AccompanyDocsCallback(callback));
    }

}
