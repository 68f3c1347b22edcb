/*
 * Handles a doctor list response for DoctorSelectActivity. It stores the entity and copies its
 * page count, current page, page size and total into the activity's fields. It then logs the
 * entity and posts DoctorListUpdate to the UI thread. A null result is stored as null and nothing
 * is posted. Failures are ignored.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.util.Logger;

class DoctorListCallback extends ResultCallback {
    final DoctorSelectActivity activity;

    DoctorListCallback(DoctorSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object result) {
        DocsEntity docsEntity = (DocsEntity) result;
        onDocsLoaded(docsEntity);
    }

    @Override
    public void onFailure(String code, String message) {

    }

    public void onDocsLoaded(DocsEntity docsEntity) {
        activity.mDocsEntity = docsEntity;
        if (activity.mDocsEntity != null) {
            activity.totalCount = activity.mDocsEntity.getAllPage();
            activity.currentPage = activity.mDocsEntity.getCurrentPage();
            activity.visibleCount = activity.mDocsEntity.getPageSize();
            // lastVisibleItem receives the entity's total count, not a position.
            activity.lastVisibleItem = activity.mDocsEntity.getTotal();
            Logger.info("DoctorSelectActivity", "docsEntity" + activity.mDocsEntity.toString());
            activity.runOnUiThread(new DoctorListUpdate(this));
        }
    }
}
