/*
 * Handles the reply to an accompany-order submission and chains a payment request. When the
 * returned order has a non-empty id, it sends that id and the form's pay type to
 * AccompanyApi.payOrder. DoctorDetailCallback receives the reply and reaches the same form back
 * through this callback. Failures are only logged.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.AccompanyAddOrderResult;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.StringUtil2;

import java.util.HashMap;
import java.util.Map;

class AccompanyOrderCallback extends ApiCallback<AccompanyAddOrderResult> {
  final AccompanyPresenter presenter;

  AccompanyOrderCallback(AccompanyPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFailure(String code, String msg) {
    Logger.info("陪诊下单","code = "+code + "  msg = "+msg);
  }

  @Override public void onCompleted(AccompanyAddOrderResult result) {
    onOrderAdded(result);
  }

  public void onOrderAdded(AccompanyAddOrderResult result) {
    if (result != null) {
      Logger.info("陪诊下单",result.toString());
      if (StringUtil2.isNotEmpty(result.getId(), true)) {
        Map<String, String> params =new HashMap<>();
        params.put("id",result.getId());
        // The pay type is read from the form when the reply arrives, not when the order was sent.
        params.put("payType",""+presenter.form.getPayType());
        AccompanyApi.payOrder(params,new DoctorDetailCallback(this));
      }
    }
  }


}
