/*
 * Callbacks for a loading state and for displaying hospitals handed over as an OrderActionView.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.OrderActionView;

public interface DepartmentView {
    void showLoading();

    void showHospitals(OrderActionView form);
}
