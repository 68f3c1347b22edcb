/*
 * Sends the view's order id, remark and reason through CommonApi2.updatePassword, with
 * CertificateCallback reporting back. showHospitals must store the view before showLoading runs.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.CommonApi2;
import com.zenlevio.ywj.mvp.DepartmentView;
import com.zenlevio.ywj.mvp.view.OrderActionView;

public class CertificatePresenter implements DepartmentView {
  OrderActionView view;

  @Override public void showHospitals(OrderActionView view) {
    this.view = view;
  }

  @Override public void showLoading() {
    CommonApi2.updatePassword(view.getOrderId(),view.getRemark(), view.getReason(), new CertificateCallback(this));
  }
}
