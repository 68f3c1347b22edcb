/*
 * Drives a VIP screen through MineApi. showLoading fetches the categories into
 * OpenVIPCategoryCallback, and showDate opens VIP for a category id and pay type via
 * OpenVIPCallback. showDoctorSchedule must store the view first.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.mvp.CalendarView;
import com.zenlevio.ywj.mvp.view.VipCategoryView;

import java.util.HashMap;
import java.util.Map;

public class OpenVIPPresenter implements CalendarView {
    VipCategoryView view;

    @Override
    public void showDoctorSchedule(VipCategoryView view) {
        this.view = view;
    }

    @Override
    public void showLoading() {
        MineApi.listVipCategories(new OpenVIPCategoryCallback(this));
    }

    @Override
    public void showDate(int id, int payType) {
        Map<String, String> params = new HashMap<>();
        // Both ints are sent as decimal strings, so id 3 and payType 1 become "3" and "1".
        params.put("id", id + "");
        params.put("payType", payType + "");
        MineApi.openVip(params, new OpenVIPCallback(this));
    }
}
