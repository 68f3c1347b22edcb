/*
 * Parses a dictionary response returned as a JSON string and publishes it on the default EventBus.
 * The type code given at construction picks the shape: "2" becomes a SexList of SexEntity items
 * and "7" a DocTitleList of DocTitleEntity items. An empty response or any other code posts
 * nothing.
 */
package com.zenlevio.ywj.presenter;

import android.text.TextUtils;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.DocTitleEntity;
import com.zenlevio.ywj.entity.SexEntity;
import com.zenlevio.ywj.list.DocTitleList;
import com.zenlevio.ywj.list.SexList;
import com.zenlevio.ywj.util.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback of dictionaries
 */
class SexListCallback extends ApiCallback {
    final RegisterPresenter presenter;
    final String typeCode;

    SexListCallback(RegisterPresenter presenter, String typeCode) {
        this.presenter = presenter;
        this.typeCode = typeCode;
    }

    @Override
    public void onCompleted(Object data) {
        String result = (String)data;
        handleResponse(result);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            if (typeCode.equals("2")) {
                // TypeToken subclasses carry the generic List type Gson needs; a plain List class
                // would yield untyped maps instead of entities.
                Type type = new SexTypeToken(this).getType();
                List<SexEntity> list = GsonProvider.getGson().fromJson(response, type);
                SexList entity = new SexList(list);
                EventBus.getDefault().post(entity);
            } else if (typeCode.equals("7")) {
                Type type = new DocTitleTypeToken(this).getType();
                List<DocTitleEntity> list = GsonProvider.getGson().fromJson(response, type);
                DocTitleList titleList = new DocTitleList(list);
                EventBus.getDefault().post(titleList);
            }
        }
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        // Failure always posts a null DocTitleList, whatever the type code, so a request for code
        // "2" yields no SexList on failure.
        DocTitleList entity = new DocTitleList(null);
        EventBus.getDefault().post(entity);
    }
}
