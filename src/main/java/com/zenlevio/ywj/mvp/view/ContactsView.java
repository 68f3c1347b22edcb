/*
 * Contract for a paged contact search: it exposes the page index, page size and keyword, and
 * accepts results and a loading flag.
 */
package com.zenlevio.ywj.mvp.view;

import com.zenlevio.ywj.entity.ContactsEntity;

import java.util.List;

public interface ContactsView {
    void showContacts(List<ContactsEntity> items);
    void setLoading(boolean loading);
    int getPageIndex();
    int getPageSize();
    String getKeyword();
}
