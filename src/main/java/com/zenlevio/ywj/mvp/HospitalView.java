/*
 * Callbacks for a loading state and for displaying regions handed over as a FormView.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.FormView;

public interface HospitalView {
    void showLoading();

    void showRegions(FormView form);
}
