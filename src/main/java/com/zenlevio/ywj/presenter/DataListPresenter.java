/*
 * Routes four lookups to the remote APIs, each with its own callback: regions by code, hospital
 * summaries by two types, departments by two ids, and a doctor page by three ids and a name.
 * showProfile must store the view before any lookup, because DataListCallback2 reads it when the
 * reply arrives.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.api.CommonApi2;
import com.zenlevio.ywj.mvp.RegisterView;
import com.zenlevio.ywj.mvp.view.DocsView;

public class DataListPresenter implements RegisterView {
    DocsView view;

    @Override
    public void showProfile(DocsView view) {
        this.view = view;
    }

    @Override
    public void showError(String code) {
        CommonApi2.listRegions(code, new DataListCallback2(this));
    }

    @Override
    public void showMessage(String type, String type2) {
        CommonApi2.listHospitalSummaries(type, type2, new DataListCallback(this));
    }

    @Override
    public void showCodeSent(String id, String id2) {
        AccompanyApi.listDepartments(id, id2, new DepartmentListCallback(this));
    }

    @Override
    public void showRegisterResult(String id, String id2, String id3, String name) {
        AccompanyApi.pageDoctors(id, id2, id3, name, new DocsCallback(this));
    }
}
