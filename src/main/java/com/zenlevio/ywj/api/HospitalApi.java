/*
 * Issues GET requests for regions, hospitals, departments and a configuration value against the
 * base address from CommonUtils.getDefault(). Each result is delivered through a callback that
 * parses the body. Hospital and department lookups send optional filters, with "0" meaning no id
 * filter. Regions, hospitals and departments come back as typed lists, and the configuration comes
 * back as raw body text.
 */
package com.zenlevio.ywj.api;

import android.text.TextUtils;

import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.entity.RegionEntity;
import com.zenlevio.ywj.entity.TwoLevelDepartmentEntity;
import com.zenlevio.ywj.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalApi {

    public static void getRegions(ResultCallback<List<RegionEntity>> callback) {
        String url = CommonUtils.getDefault() + "/region/list/with_all";

        Map<String, String> in_place_headers = null;
        List<Parameter> params = null;

        // Neither parameters nor headers are sent, and RegionListCallback3 parses the body into a
        // list of RegionEntity.
        HttpHelper.get(url, params, in_place_headers, new RegionListCallback3(callback));
    }

    public static void getHospitals(String regionId, String name, ResultCallback<List<HospitalEntity>> callback) {
        String url = CommonUtils.getDefault() + "/hospital/list/with_all";

        Map<String, String> in_place_headers = new HashMap<>();
        List<Parameter> params = new ArrayList<>();
        // regionId must not be null, since equals is called on it. "0" leaves out the region
        // filter, so "0" with a name of "" sends no parameters at all.
        if (!regionId.equals("0")){
            params.add(new Parameter("regionId", regionId));
        }
        if (!TextUtils.isEmpty(name)){
            params.add(new Parameter("name", name));
        }

        HttpHelper.get(url, params, in_place_headers, new HospitalListCallback2(callback));
    }

    public static void getDepartments(String hospitalId, String name, ResultCallback<List<TwoLevelDepartmentEntity>> callback) {
        String url = CommonUtils.getDefault() + "/department/list";

        Map<String, String> in_place_headers = new HashMap<>();
        List<Parameter> params = new ArrayList<>();

        // Unlike getHospitals, this accepts a null hospitalId, which sends no hospitalId just as
        // "0" does.
        if (hospitalId!=null && !hospitalId.equals("0")){
            params.add(new Parameter("hospitalId", hospitalId));
        }

        if (!TextUtils.isEmpty(name)){
            params.add(new Parameter("name", name));
        }

        HttpHelper.get(url, params, in_place_headers, new DepartmentListCallback2(callback));
    }

    public static void getQqConfig(ResultCallback<String> callback) {
        String url = CommonUtils.getDefault() + "/config/qq";

        Map<String, String> in_place_headers = null;
        List<Parameter> params = null;

        HttpHelper.get(url, params, in_place_headers, new ConfigStringCallback(callback));
    }
}
