/*
 * Static entry points for treatment requests. Each of the twelve methods builds a URL from
 * CommonUtils.getDefault() plus a fixed /api/treat path and sends it through HttpHelper. It wraps
 * the caller's ResultCallback in an endpoint-specific HttpCallback that either decodes the body
 * into an entity or passes it through as a String. The three page queries use HttpHelper.get with
 * query Parameters, and the other nine use HttpHelper.post2 with a string map. The class keeps no
 * state, so calls are independent and their order is left to the caller.
 */
package com.zenlevio.ywj.api;

import android.text.TextUtils;

import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.entity.TreatAddEntity;
import com.zenlevio.ywj.entity.WebTrerapyEntity;
import com.zenlevio.ywj.entity.WebTrerapyPatientStartEntity;
import com.zenlevio.ywj.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreatApi {

    public static void listDoctors(List<Parameter> parameters, Map<String, String> headers,
                                   ResultCallback<DocsEntity> callback){
        // The base address is read on every call rather than cached, so each request uses whatever
        // getDefault() returns at that moment. The caller supplies both the query parameters and
        // the headers.
        String url = CommonUtils.getDefault() + "/api/treat/doctor/page";
        HttpHelper.get(url, parameters, headers, new DoctorPageCallback(callback));
    }

    public static void getPatientTreatPage(int state, int page, ResultCallback<WebTrerapyEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/page_by_patient";
        // No headers are added, so this request carries only what HttpHelper.get itself applies.
        Map<String,String> headers = new HashMap();
        List<Parameter> parameters = new ArrayList<>();
        // A negative state leaves the filter out. State 0 or above is sent, so state -1 with page
        // 2 sends only page=2.
        if (state >= 0){
            parameters.add(new Parameter("state",state));
        }
        // Converting an int with +"" always yields at least one digit, so this test always passes
        // and page is always sent, including page 0.
        if (!TextUtils.isEmpty(page+"")){
            parameters.add(new Parameter("page",page));
        }
        HttpHelper.get(url, parameters, headers, new PatientTreatPageCallback(callback));
    }

    /**
     * Builds the same query as getPatientTreatPage, with the same state and page rules, but
     * against the doctor-side path and decoded by DoctorTreatPageCallback.
     */
    public static void getDoctorTreatPage(int state, int page, ResultCallback<WebTrerapyEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/page_by_doctor";
        Map<String,String> headers = new HashMap();
        List<Parameter> parameters = new ArrayList<>();
        // As in the patient query, a negative state omits the filter, while 0 or above is sent.
        if (state >= 0){
            parameters.add(new Parameter("state",state));
        }
        // This check always passes, since an int turned into a string is never empty, so page is
        // always included.
        if (!TextUtils.isEmpty(page+"")){
            parameters.add(new Parameter("page",page));
        }
        HttpHelper.get(url, parameters, headers, new DoctorTreatPageCallback(callback));
    }

    /**
     * The caller's map goes to post2 as is; this class adds no keys, so every field the endpoint
     * expects must already be in params.
     */
    public static void addTreat(Map<String, String> params, ResultCallback<TreatAddEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/add";
        HttpHelper.post2(url, params, new AddTreatCallback(callback));
    }

    /**
     * The reply is delivered as a raw String by PayCallback, with no decoding.
     */
    public static void payTreat(Map<String, String> params, ResultCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/pay";
        HttpHelper.post2(url, params, new PayCallback(callback));
    }

    /**
     * The deletion reply reaches the caller as the raw body string through DeleteCallback.
     */
    public static void deleteTreat(Map<String, String> params, ResultCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/delete";
        HttpHelper.post2(url, params, new DeleteCallback(callback));
    }

    /**
     * Unlike most post actions here, the reply is decoded into a WebTrerapyPatientStartEntity by
     * StartTreatCallback.
     */
    public static void startTreat(Map<String,String> params, ResultCallback<WebTrerapyPatientStartEntity> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/start";
        HttpHelper.post2(url, params, new StartTreatCallback(callback));
    }

    /**
     * The reply is passed through unparsed by RefundCallback; cancelRefund below uses a separate
     * path and callback.
     */
    public static void refundTreat(Map<String,String> params, ResultCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/refund";
        HttpHelper.post2(url, params, new RefundCallback(callback));
    }

    public static void cancelRefund(Map<String,String> params, ResultCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/cancel_refund";
        HttpHelper.post2(url, params, new CancelRefundCallback(callback));
    }

    /**
     * The caller's map is posted unchanged, and ScoreCallback returns the raw body string.
     */
    public static void scoreTreat(Map<String,String> params, ResultCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/score";
        HttpHelper.post2(url, params, new ScoreCallback(callback));
    }

    /**
     * Only this post method builds its own map, with exactly the keys id and record. HashMap
     * accepts null values, so null arguments are put into the map as given.
     */
    public static void addRecord(String id, String record, ResultCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/record";
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("record",record);
        HttpHelper.post2(url, params, new RecordCallback(callback));
    }

    /**
     * The reply is handed back as a raw String by FinishCallback; failures are logged under
     * "WebtrerapyAPI" there.
     */
    public static void finishTreat(Map<String,String> params, ResultCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/api/treat/finish";
        HttpHelper.post2(url, params, new FinishCallback(callback));
    }
}
