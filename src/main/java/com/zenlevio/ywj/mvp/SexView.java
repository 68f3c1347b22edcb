/*
 * Callbacks for a loading state and for displaying titles handed over as a SelectionView.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.SelectionView;

public interface SexView {
    void showLoading();

    void showTitles(SelectionView form);
}
