/*
 * Callbacks for a loading state and for displaying doctors handed over as a DiseaseCategoryView.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.DiseaseCategoryView;

public interface DoctorView {
    void showLoading();

    void showDoctors(DiseaseCategoryView form);
}
