/*
 * Receives the created treatment and chains the payment. When the reply has a non-empty id, it
 * sends that id and the view's item type as pay type to TreatApi.payTreat. TreatPayCallback then
 * shows the result on the same view.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.TreatApi;
import com.zenlevio.ywj.entity.TreatAddEntity;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.StringUtil2;

import java.util.HashMap;
import java.util.Map;

class TreatAddCallback extends ApiCallback<TreatAddEntity> {
    final TreatAddPresenter presenter;

    TreatAddCallback(TreatAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {

    }

    @Override
    public void onCompleted(TreatAddEntity result) {
        onTreatAdded(result);
    }

    public void onTreatAdded(TreatAddEntity result) {
        // The result must be non-null, because getId is called before any check.
        Logger.info("DoctorDetailPresenter>>>>>>>>>>>",result.getId());
        if(StringUtil2.isNotEmpty(result.getId(),true)){
            Map<String, String> params =new HashMap<>();
            params.put("id",result.getId());
            // The pay type is read from the view when the reply arrives, not when the treatment
            // was added.
            params.put("payType",""+presenter.view.getItemType());
            TreatApi.payTreat(params,new TreatPayCallback(this));
        }
    }
}
