/*
 * Handles a filtered doctor page for DoctorSelectActivity. It stores the entity and copies its
 * page count, current page, page size and total into the activity. It logs these with the region,
 * hospital and department ids, then posts DoctorPageUpdate to the UI thread. A null result is
 * stored and nothing is posted; failures are only logged.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.util.Logger;

class DoctorPageCallback extends ResultCallback {
    final DoctorSelectActivity activity;

    DoctorPageCallback(DoctorSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object result) {
        DocsEntity docsEntity = (DocsEntity) result;
        onDocsLoaded(docsEntity);
    }

    @Override
    public void onFailure(String code, String message) {
        Logger.debug("WebtrerapyAPI.getDoctorPage.onFailure", message);
    }

    public void onDocsLoaded(DocsEntity result) {
        activity.mDocsEntity = result;
        if (activity.mDocsEntity != null) {
            activity.totalCount = activity.mDocsEntity.getAllPage();
            activity.currentPage = activity.mDocsEntity.getCurrentPage();
            activity.visibleCount = activity.mDocsEntity.getPageSize();
            activity.lastVisibleItem = activity.mDocsEntity.getTotal();
            Logger.info("DoctorSelectActivity", "regionId:" + activity.regionId + "hospitalId:" + activity.hospitalId + "departmentId:" + activity.departmentId + "mDocsEntity" + activity.mDocsEntity.toString());
            // The update reads mDocsEntity from the activity when it runs, not this method's
            // argument.
            activity.runOnUiThread(new DoctorPageUpdate(this));
        }
    }
}
