/*
 * Collects three form fields from the view and posts them through MineApi.addInterlocution, with
 * ArticlePublishCallback reporting back. showRegions must store the view before showLoading runs,
 * because showLoading reads it.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.mvp.HospitalView;
import com.zenlevio.ywj.mvp.view.FormView;

import java.util.HashMap;
import java.util.Map;

public class ArticlePublishPresenter implements HospitalView {
    FormView view;

    @Override
    public void showRegions(FormView view) {
        this.view = view;
    }

    @Override
    public void showLoading() {
        Map<String, String> params = new HashMap<>();
        params.put("title", view.getFieldThree());
        params.put("content", view.getFieldTwo());
        params.put("diseaseId", view.getFieldOne());
        MineApi.addInterlocution(params, new ArticlePublishCallback(this));
    }
}
