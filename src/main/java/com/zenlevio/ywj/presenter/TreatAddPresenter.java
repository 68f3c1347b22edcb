/*
 * Starts a treatment order by sending the view's item name as doctorId and its item status as
 * bizType to TreatApi.addTreat. TreatAddCallback then carries on to payment, and setView must be
 * called first.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.TreatApi;
import com.zenlevio.ywj.mvp.view.ItemView;

import java.util.HashMap;
import java.util.Map;

public class TreatAddPresenter {
    ItemView view;

    public void setView(ItemView view) {
        this.view = view;
    }

    public void addTreat() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", view.getItemName());
        params.put("bizType", view.getItemStatus() + "");
        TreatApi.addTreat(params, new TreatAddCallback(this));
    }
}
