/*
 * Callbacks for showing and hiding a loading state and for displaying departments given as a
 * ContactsView.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.ContactsView;

public interface AccompanyView {
    void showLoading();

    void showDepartments(ContactsView form);

    void hideLoading();
}
