/*
 * Static entry points for login, password, registration, region, hospital, department and upload
 * requests. Each method joins CommonUtils.getDefault() with a fixed path and packs its arguments
 * into form fields or Parameter objects. It then hands the call to HttpHelper with a callback that
 * decodes the body and forwards it to the caller's ApiCallback. The methods are void, so results
 * reach the caller only through that callback. POST requests go through post2 with a String map;
 * GET requests go through get with a Parameter list and an empty query map.
 */
package com.zenlevio.ywj.api;

import android.text.TextUtils;

import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DepartmentEntity;
import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.http.HttpHelper;
import com.zenlevio.ywj.http.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonApi2 {

    /**
     * Posts the credentials as form fields; LoginCallback decodes the reply into a
     * LoginResultEntity.
     */
    public static void login(String loginName, String password, ApiCallback<LoginResultEntity> callback) {
        String url = CommonUtils.getDefault() + "/app/login";
        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        HttpHelper.post2(url, params, new LoginCallback(callback));
    }

    /**
     * The code travels with the new password, and the raw response text is handed back unparsed.
     */
    public static void updatePassword(String loginName, String code, String password, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/password/update";
        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("code", code);
        params.put("password", password);
        HttpHelper.post2(url, params, new PasswordUpdateCallback(callback));
    }

    /**
     * The caller's map is posted unchanged; no fields are added or checked here.
     */
    public static void registerPatient(Map<String, String> params, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/register/patient";
        HttpHelper.post2(url, params, new RegisterPatientCallback(callback));
    }

    public static void registerDoctor(Map<String, String> params, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/register/doctor";
        HttpHelper.post2(url, params, new RegisterDoctorCallback(callback));
    }

    public static void listRegions(String parent, ApiCallback<List<DataListResult>> callback) {
        String url = CommonUtils.getDefault() + "/region/list";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras = new ArrayList<>();
        // A null parent and the id "0" both mean no filter, so the parameter is left out; for
        // example, listRegions("0", cb) sends no parent at all.
        if (parent != null && !parent.equals("0"))
            paras.add(new Parameter("parent", parent));
        HttpHelper.get(url, paras, query, new RegionListCallback2(callback));
    }

    public static void listHospitals(String regionId, String name, ApiCallback<List<HospitalEntity>> callback) {
        String url = CommonUtils.getDefault() + "/hospital/list";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras = new ArrayList<>();
        if (regionId != null && !regionId.equals("0"))
            paras.add(new Parameter("regionId", regionId));
        // TextUtils.isEmpty covers both null and "", so a blank name adds no filter.
        if (!TextUtils.isEmpty(name))
            paras.add(new Parameter("name", name));
        HttpHelper.get(url, paras, query, new HospitalListCallback(callback));
    }

    /**
     * Uses the same endpoint and filters as listHospitals, but the reply is decoded into
     * DataListResult items instead of HospitalEntity.
     */
    public static void listHospitalSummaries(String regionId,String name, ApiCallback<List<DataListResult>> callback) {
        String url = CommonUtils.getDefault() + "/hospital/list";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras = new ArrayList<>();
        if (regionId != null && !regionId.equals("0"))
            paras.add(new Parameter("regionId", regionId));
        if (!TextUtils.isEmpty(name))
            paras.add(new Parameter("name", name));
        HttpHelper.get(url, paras, query, new HospitalSummaryListCallback(callback));
    }

    public static void listDepartments(String hospitalId, String name, ApiCallback<List<DepartmentEntity>> callback) {
        String url = CommonUtils.getDefault() + "/department/list";
        Map<String, String> query = new HashMap<>();
        List<Parameter> paras = new ArrayList<>();
        // As with regions, null or "0" drops the hospital filter.
        if (hospitalId != null && !hospitalId.equals("0"))
            paras.add(new Parameter("hospitalId", hospitalId));
        if (!TextUtils.isEmpty(name))
            paras.add(new Parameter("name", name));
        HttpHelper.get(url, paras, query, new DepartmentListCallback(callback));
    }

    public static void uploadImage(String path, ProgressListener listener, ApiCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/file/upload";
        // No existence check is made on the path here; UploadImageCallback turns the reply into
        // the stored path string.
        File file = new File(path);
        HttpHelper.upload(url, file, "file", "Image", listener, null, new UploadImageCallback(callback));
    }
}
