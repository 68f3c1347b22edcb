/*
 * Loads the disease categories via MineApi into RegionSelectCallback. showDoctors must store the
 * view before showLoading runs.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.mvp.DoctorView;
import com.zenlevio.ywj.mvp.view.DiseaseCategoryView;

public class RegionSelectPresenter implements DoctorView {
    DiseaseCategoryView view;

    @Override
    public void showDoctors(DiseaseCategoryView view) {
        this.view = view;
    }

    @Override
    public void showLoading() {
        MineApi.listDiseaseCategories(new RegionSelectCallback(this));
    }
}
